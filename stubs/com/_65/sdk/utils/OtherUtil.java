// Stand-in for the game's 65 SDK framework: text helpers.
package com._65.sdk.utils;

public class OtherUtil {
    /** Whether the text holds a Chinese character; false for null. */
    public static boolean isChinese(String text) {
        return text != null && text.matches("(?s).*[\\u4e00-\\u9fa5].*");
    }
}
