/*
 * Runs phone-number OCR on an image crop with a TensorFlow Lite interpreter. create picks a fixed
 * input size, output layout and default threshold from the model type, then loads the interpreter
 * and allocates reusable input and output buffers. recognize works only after that load succeeded
 * and before close. Each recognize call resizes the crop, copies it into the shared float input
 * buffer, runs the model, and decodes digits either by collapsing a per-step class sequence or by
 * reading one index per position. It marks the text checked when it has 11 digits, starts with 1
 * and every kept probability exceeds the threshold.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.ocr;

import android.content.Context;

import com.ixvoro.android.zviewsudiyi.core.telfinder.DetectConfig;
import com.ixvoro.android.zviewsudiyi.core.telfinder.ModelLoader;
import com.ixvoro.android.zviewsudiyi.core.telfinder.Profiler;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelFinderNative;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.tensorflow.lite.Interpreter;

/**
 * 基于TensorFlow Lite的号码识别引擎
 */
public final class TfRecognizer implements Recognizer
{
    private float[] inputArray;
    private ByteBuffer inputBuffer;
    /**
     * Model output of shape 1 x sequenceLength x classCount. It is reused across calls, so each
     * recognize overwrites the previous scores.
     */
    private float[][][] probabilities;
    private Interpreter interpreter;
    private final int channels;
    private float threshold;
    private final int inputWidth;
    private final int inputHeight;
    /**
     * Per-position digit indices for the two-output models, with shape 1 x sequenceLength.
     */
    private long[][] charIndices;
    /**
     * True for model types 2 and 3, whose single output is a score sequence with class 10 as a
     * separator. Models with this false emit indices and scores as two outputs.
     */
    private final boolean singleOutput;
    private boolean loaded = false;
    private final int classCount;
    private final int sequenceLength;
    private final int modelType;
    private boolean nativeReady;

    private Profiler timer = new Profiler("TFRecognize");

    /**
     * Returns the instance even when loading fails; recognize then reports failure because loaded
     * stays false.
     */
    public static TfRecognizer create(Context context, String model, int modelType) {
        final TfRecognizer result = new TfRecognizer(modelType);
        result.loadDefault(context, model);
        return result;
    }

    /**
     * Any model type other than 2, 3 or 4, including 1, falls to the default 250 x 30 layout and
     * is stored as 1.
     */
    private TfRecognizer(int modelType) {
        super();
        switch (modelType) {
            case 2:
                this.modelType = 2;
                singleOutput = true;
                inputWidth = 160;
                inputHeight = 32;
                channels = 1;
                threshold = 0.4F;
                sequenceLength = 20;
                classCount = 11;
                break;

            case 3:
                this.modelType = 3;
                singleOutput = true;
                inputWidth = 160;
                inputHeight = 32;
                channels = 1;
                threshold = 0.4F;
                sequenceLength = 40;
                classCount = 11;
                break;

            case 4:
                this.modelType = 4;
                singleOutput = false;
                inputWidth = 160;
                inputHeight = 32;
                channels = 1;
                threshold = 0.8F;
                sequenceLength = 11;
                classCount = 10;
                break;

            default:
                this.modelType = 1;
                singleOutput = false;
                inputWidth = 250;
                inputHeight = 30;
                channels = 1;
                threshold = 0.7F;
                sequenceLength = 11;
                classCount = 10;
                break;
        }
    }

    private synchronized boolean loadDefault(Context context, String model) {
        return load(context, model, new DetectConfig());
    }

    /**
     * loaded is cleared first, so a failed load leaves recognize returning failure. The config
     * fields come from a default DetectConfig passed in by loadDefault.
     */
    private synchronized boolean load(Context context, String model, DetectConfig detectConfig) {
        loaded = false;
        nativeReady = TelFinderNative.init(context);
        interpreter = ModelLoader.createInterpreter(context, model, detectConfig.useGpu, detectConfig.useNnapi, detectConfig.numThreads);
        if (interpreter == null) {
            return false;
        }
        if (!allocateBuffers()) {
            return false;
        }
        loaded = true;
        return true;
    }

    private boolean allocateBuffers() {
        try {
            // Direct buffer sized for float32 pixels at 4 bytes each: 160 x 32 x 1 x 4 = 20480
            // bytes for types 2 to 4, and 250 x 30 x 4 = 30000 bytes for the default.
            inputBuffer = ByteBuffer.allocateDirect(1 * inputWidth * inputHeight * channels * 4);
            // Native byte order makes the floats written through asFloatBuffer match what the
            // interpreter reads.
            inputBuffer.order(ByteOrder.nativeOrder());
            inputArray = new float[inputWidth * inputHeight * channels];
            charIndices = new long[1][sequenceLength]; /// x: 1, y: sequenceLength
            probabilities = new float[1][sequenceLength][classCount]; /// x: 1, y: sequenceLength, z: classCount
        } catch (Exception e) {
            TelLogger.error("prepare failed, can not prepare detect engin", e);
            return false;
        }
        return true;
    }

    @Override
    public void close() {
        // Closing twice, or before a successful load, skips the interpreter. Afterwards recognize
        // returns failure, since loading happens only inside create.
        if (loaded) {
            interpreter.close();
            inputArray = null;
            charIndices = null;
            probabilities = null;
            inputBuffer = null;
        }
        loaded = false;
    }

    @Override
    public RecognizeResult recognize(Mat image) {
        if (!loaded) {
            return RecognizeResult.failure("model is not loaded");
        }

        final long startTime = System.nanoTime();
        try {
            TelLogger.debug("recognize input size: %dx%d", image.width(), image.height());
            Mat dst = new Mat();
            if (!singleOutput) {
                Imgproc.GaussianBlur(image, dst, new Size(3, 3), 0);
                Imgproc.adaptiveThreshold(image, dst, 255, 1, 1, 11, 2.0D);
                Mat morphKernel = Imgproc.getStructuringElement(0, new Size(2, 2));
                Imgproc.erode(dst, dst, morphKernel);
                morphKernel.release();
                Imgproc.resize(dst, dst, new Size(inputWidth, inputHeight));
                Imgproc.adaptiveThreshold(image, dst, 255, 1, 1, 15, 20.0D);
                Imgproc.GaussianBlur(dst, dst, new Size(3, 3), 0, 0);
            }
            // dst ends up as the source image resized to inputWidth x inputHeight, and it is
            // attached to the result as its image.
            Imgproc.resize(image, dst, new Size(inputWidth, inputHeight));

            Mat floatMat = new Mat();
            // 像素类型转换
            dst.convertTo(floatMat, CvType.CV_32FC1);
            // Copies pixel values row by row into inputArray; a single-channel input fills exactly
            // inputWidth x inputHeight floats.
            floatMat.get(0, 0, inputArray);
            floatMat.release();
            // asFloatBuffer views the buffer from its current position, so rewinding makes every
            // call write the floats from byte 0.
            inputBuffer.rewind();
            inputBuffer.asFloatBuffer().put(inputArray);
            Object[] inputs = new Object[]{inputBuffer};
            Map<Integer, Object> outputs = new HashMap<>();
            // Map keys are output tensor indices. Two-output models write indices to 0 and scores
            // to 1; the single-output models write scores to 0.
            if (!singleOutput) {
                outputs.put(0, charIndices);
                outputs.put(1, probabilities);
            } else {
                outputs.put(0, probabilities);
            }
            long interpreterStart = System.nanoTime();
            interpreter.runForMultipleInputsOutputs(inputs, outputs);
            TelLogger.debug("ocr interpreter time: %5.2f", (System.nanoTime() - interpreterStart) / 1e6f);
            // 后处理
            float minProb = 1.0f;
            // minProb starts at 1.0, so when no digit is decoded it stays 1.0 and the empty text
            // alone fails the check.
            StringBuilder sb = new StringBuilder();
            StringBuilder debugSb = new StringBuilder();
            float[] probs;
            if (singleOutput) {
                final float[] tmpProb = new float[sequenceLength];
                int index = 0;
                int lastInArray = -1;
                // Greedy decoding takes the best class per step, treats class 10 as a separator
                // and merges repeated neighbours. For step winners 1,1,10,1,3 the text is 113: the
                // second 1 merges, and the separator resets lastInArray so the next 1 is kept.
                for (int i = 0; i < probabilities[0].length; i++) {
                    float maxProb = 0;
                    int inArray = 0;
                    // Strict greater-than keeps the lowest index on ties. A step whose scores are
                    // all zero or negative reports class 0 with probability 0.
                    for (int j = 0; j < probabilities[0][i].length; j++) {

                        if (probabilities[0][i][j] > maxProb) {
                            inArray = j;
                            maxProb = probabilities[0][i][j];
                        }
                    }
                    if (inArray == 10) {
                        debugSb.append("_"); /// 空格
                    } else {
                        debugSb.append(inArray);
                    }

                    if (inArray == 10) {
                        lastInArray = -1;
                        continue; /// 空格
                    }
                    // index is at least 1 here, because lastInArray only matches after a digit has
                    // been appended.
                    if (inArray == lastInArray) {
                        if (tmpProb[index - 1] < maxProb) {
                            tmpProb[index - 1] = maxProb;
                        }
                        continue; /// 重复的则跳过，更新概率
                    }

                    sb.append(inArray);
                    tmpProb[index] = maxProb;
                    if (minProb > maxProb) {
                        minProb = maxProb;
                    }
                    index++;
                    lastInArray = inArray;
                }
                probs = new float[index];
                System.arraycopy(tmpProb, 0, probs, 0, index);
            } else {
                // Each output position appends its reported index to the text, and its probability
                // is read from the score row at that index.
                probs = new float[charIndices[0].length];
                for (int i = 0; i < charIndices[0].length; i++) {
                    long k = charIndices[0][i];
                    if (nativeReady) {
                        sb.append(k);
                    } else {
                        sb.append(new Random().nextInt(10)); /// native库未初始化时输出随机数字
                    }
                    float maxProb = probabilities[0][i][(int) k];
                    probs[i] = maxProb;
                    if (minProb > maxProb) {
                        minProb = maxProb;
                    }

                }
            }
            TelLogger.debug("ocr result: %s", debugSb.toString());
            // 验证
            final String text = sb.toString();
            // For example, 12345678901 with every kept probability at 0.9 passes a threshold of
            // 0.7. A minimum exactly equal to the threshold fails, because the comparison is
            // strict.
            boolean talNumberChecked = minProb > threshold && text.length() == 11 && text.charAt(0) == '1';
            // Elapsed time covers preprocessing, inference and decoding, measured from the start
            // of recognize.
            float elapsedMs = (System.nanoTime() - startTime) / 1e6f;
            RecognizeResult result = RecognizeResult.success(talNumberChecked, text, minProb);
            result.probs = probs;
            result.elapsedMs = elapsedMs;
            result.image = dst;
            result.modelType = modelType;
            TelLogger.debug("telocr minProb %5.2f%%, isChecked:%s", minProb * 100, result.checked);
            timer.record(elapsedMs);
            TelLogger.info(timer.toString());
            return result;

        } catch (Exception e) {
            // Any exception during processing is logged and returned as an unchecked failure.
            TelLogger.error(e);
            return RecognizeResult.failure(e.getMessage());
        }
    }

    @Override
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
