// Stand-in for the Baidu map SDK (not the real SDK): there is no native engine or key check to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // nothing to load: the stand-in's classes work without initialisation
    }
}
