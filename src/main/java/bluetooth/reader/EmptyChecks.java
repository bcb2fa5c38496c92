package bluetooth.reader;

import java.util.Collection;
import java.util.Map;

public class EmptyChecks {

    /**
     * 获取第一个最值得注意的项,这个项是空项,返回的索引值是这个最值得注意项出现的位置
     * 总是返回第一个错误项
     *
     * @return -1 如果没有找到空项否则返回其位置
     */
    public static Integer indexOfFirstEmpty(Object... items) {
        // If there are arguments and every one is empty, 0 is returned at once. That is the same index
        // the loop would have found.
        if (isEmpty2(items)) {
            return items != null && items.length == 0 ? -1 : 0;
        }
        for (int i = 0; i < items.length; i++) {
            if (isEmpty2(items[i])) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 1. null
     * 2. sequence类型的字符串序列,检测其长度
     * 3.Collection<> 检测大小
     * 4.Map<,> 检测空
     * 5.数据 ,大小,若为空则返回,否则继续检测每一个item
     */
    public static boolean isEmpty2(Object value) {
        if (value == null) {
            return true;
        }
        try {
            if (value instanceof CharSequence) {
                return ((CharSequence) value).length() == 0;
            } else if (value instanceof Collection<?>) {
                return ((Collection<?>) value).isEmpty();
            } else if (value instanceof Map<?, ?>) {
                return ((Map<?, ?>) value).isEmpty();
            } else if (value instanceof Object[]) {
                Object[] array = (Object[]) value;
                if (array.length == 0) {
                    return true;
                }
                for (int i = 0; i < array.length; i++) {
                    if (!isEmpty2(array[i])) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

}
