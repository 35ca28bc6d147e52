/*
 * Stand-in for the Nokia phone's own UI API (the on-screen keypad of Series 40 full-touch phones),
 * which only exists on the device. It does nothing; it lets the game run in MicroEmulator.
 */
package com.nokia.mid.ui;

public class VirtualKeyboard {

    public static void hideOpenKeypadCommand(boolean hide) {
    }

    public static void suppressSizeChanged(boolean suppress) {
    }
}
