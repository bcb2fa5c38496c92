package startup;

import android.content.Context;

import app.annotations2.O_2;

import java.util.List;

/**
 * The contract for initializing components.
 * 通过dependencies返回该模块所依赖的其他需要初始化的模块。
 */
public interface Initializer<T> {

    /**
     * Initializes and creates a component.
     * @param context A {@link Context} object.
     */
    @O_2
    T create(@O_2 Context context);

    /**
     * @return A list of dependencies that this component depends on that need initialization before
     * this component is initialized.
     */
    @O_2
    List<Class<? extends Initializer<?>>> dependencies();
}
