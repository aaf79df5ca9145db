/*
 * Global switches for printing caught stack traces and throwing on misuse.
 */
package com.ixvoro.android.bithive;

public final class DebugFlags {
    public static boolean printStackTraces = false;
    public static boolean strictMode = false;
}
