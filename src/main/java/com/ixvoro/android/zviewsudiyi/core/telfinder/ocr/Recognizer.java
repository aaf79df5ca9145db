package com.ixvoro.android.zviewsudiyi.core.telfinder.ocr;

import org.opencv.core.Mat;

/**
 * 号码OCR识别接口定义
 */
public interface Recognizer
{
    /**
     * After close, TfRecognizer returns failure results from recognize.
     */
    @SuppressWarnings("unused")
    void close();

    /**
     * 号码识别
     * @param image 待识别图片
     * @return 识别结果
     */
    RecognizeResult recognize(Mat image);

    /**
     * 设置最小概率阈值, 范围0～1.0
     */
    void setThreshold(float threshold);
}
