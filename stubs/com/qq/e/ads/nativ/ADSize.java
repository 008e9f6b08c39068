/*
 * Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt here: only the members the library
 * calls. A placement id made only of digits gets an ad; any other id gets onNoAD (or onError).
 * Answers come later on the main looper, never inside the call.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
