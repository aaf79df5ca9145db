// Stand-in for CaptureFragment of the lib_zxing scanning library (com.uuzuche.lib_zxing), which no
// registry serves. There is no camera here: the fragment shows a plain view, and a picture handed to
// analyzeFrame takes the place of a camera frame; it is decoded by CodeUtils with the zxing core.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Scans one frame, as the camera would hand it in, and reports the result to the callback. */
    public void analyzeFrame(Bitmap frame) {
        if (analyzeCallback != null) {
            CodeUtils.analyzeBitmap(frame, analyzeCallback);
        }
    }
}
