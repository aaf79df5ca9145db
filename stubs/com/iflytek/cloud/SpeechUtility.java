// Stand-in for iFlytek's SpeechUtility (com.iflytek.cloud), a cloud speech service that can't be reached from
// here: the app only creates it at start.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
