/*
 * Stand-in for the optional runtime that the library looks up by name (com.quads.matrix2.Runtime),
 * which is not rebuilt here: it only records that it was started and whether ad SDK calls are
 * marked valid.
 */
package com.quads.matrix2;

public class Runtime {
    static boolean started;
    static boolean valid;

    public static void init() {
        started = true;
    }

    public static void valid(boolean isValid) {
        valid = isValid;
    }
}
