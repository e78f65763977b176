/*
 * Only null and zero-length text count as empty, so an empty list is not empty.
 */
package com.pelsaren.weizhoudao.utils;

public class StringUtils {

    /**
     * null 为空；字符串长度为 0 为空；其它对象不为空
     */
    public static boolean isEmpty(Object value) {
        if (value == null) return true;
        return value instanceof CharSequence && ((CharSequence) value).length() == 0;
    }
}
