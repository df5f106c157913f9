/*
 * True for null or zero-length text; text of only spaces counts as non-empty.
 */
package com.evtevia.shopassistant.utils;

/**
 * 字符串工具
 */
public class MyStringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
