// Stand-in for the game's SDK framework's array helper.
package com.ssu8.sdk.utils;

public class Arrays {
    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) return true;
        }
        return false;
    }
}
