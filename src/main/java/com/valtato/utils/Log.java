/*
 * Prints trace messages to the standard output.
 */
package com.valtato.utils;

public class Log {

    public static void log(String message) {
        System.out.println(message);
    }
}
