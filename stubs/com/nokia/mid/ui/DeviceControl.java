/*
 * Stand-in for the Nokia phone's own device control API (backlight), which only exists on the
 * device. It does nothing; it lets the game run in MicroEmulator.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void setLights(int num, int level) {
    }
}
