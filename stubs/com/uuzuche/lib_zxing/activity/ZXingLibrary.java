// Stand-in for ZXingLibrary of the lib_zxing scanning library (com.uuzuche.lib_zxing), which no registry
// serves: the app calls it once at start; with no camera finder to size there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
