/*
 * Parses with a new SimpleDateFormat on every call, so no formatter is shared between threads, and
 * turns a ParseException into null.
 */
package com.pelsaren.weizhoudao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 按 pattern 解析时间文本，无法解析时返回 null
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
