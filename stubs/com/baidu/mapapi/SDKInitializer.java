// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no registry serves: there is no
// map engine to load here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
