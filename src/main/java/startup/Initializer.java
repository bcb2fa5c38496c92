package startup;

import android.content.Context;

import androidx.annotation.NonNull;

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
    @NonNull
    T create(@NonNull Context context);

    /**
     * @return A list of dependencies that this component depends on that need initialization before
     * this component is initialized.
     */
    @NonNull
    List<Class<? extends Initializer<?>>> dependencies();
}
