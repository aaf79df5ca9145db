// Stand-in for iFlytek's Setting (com.iflytek.cloud), a cloud speech service that can't be reached from here.
package com.iflytek.cloud;

public class Setting {

    public static void setShowLog(boolean showLog) {
    }
}
