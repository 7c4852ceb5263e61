// Stand-in for the game's 65 SDK framework: array helpers.
package com._65.sdk.utils;

public class Arrays {
    public static boolean contain(String[] values, String value) {
        return java.util.Arrays.asList(values).contains(value);
    }
}
