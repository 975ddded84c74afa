/*
 * Holds one process-wide menu date string that any code can set. It stays null until something
 * assigns it.
 */
package com.zalteVel.ninlbookmymeal.utils;

public class StaticData {
    public static String lastMenuDate;
}
