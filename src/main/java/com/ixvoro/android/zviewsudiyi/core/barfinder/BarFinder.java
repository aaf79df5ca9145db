/*
 * Finds and reads a target in camera frames. DetectRunnable turns a YUV frame into a cropped,
 * resized, rotated Mat, may drop it through the BlurDetector, asks the Detector for scored boxes,
 * and sends valid ones to recognize. recognize maps each box back onto the cropped frame, corrects
 * its angle and passes the cut-out to the Recognizer. post queues work on the one HandlerThread
 * made by start2, and drops it until start2 has run. TfDetector, the TensorFlow Lite Detector,
 * returns only an invalid candidate until init succeeds. Each stage reports to the ResultListener
 * through a fresh DetectResult.
 */
package com.ixvoro.android.zviewsudiyi.core.barfinder;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ixvoro.android.zviewsudiyi.core.barfinder.recognition.RecognitionResult;
import com.ixvoro.android.zviewsudiyi.core.barfinder.recognition.Recognizer;
import com.ixvoro.android.zviewsudiyi.core.telfinder.DetectConfig;
import com.ixvoro.android.zviewsudiyi.core.telfinder.ModelLoader;
import com.ixvoro.android.zviewsudiyi.core.telfinder.Profiler;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelFinderNative;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelLogger;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur.BlurDetector;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur.BlurResult;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.util.ImageUtils;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region.Region;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public final class BarFinder {
    public BarFinder(){}

    /**
     * Size the frame crop is resized to; DetectRunnable swaps the two for a 90 or 270 turn, so the
     * rotated image ends up width by height, which for TfDetector should match its input size.
     */
    public int width;
    public int height;
    public ResultListener listener;
    public Recognizer recognizer;
    public BarFinder.Detector detector;
    public boolean started = false;
    /**
     * Cleared by DetectRunnable at the end of each normal path, including the early return for a
     * blurry frame.
     */
    public boolean busy = false;
    public int attempts;
    public long startTime;
    /**
     * When true only the top candidate is recognized; when false, valid candidates are tried in
     * order until one is recognized.
     */
    boolean firstOnly = true;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Optional blur check; when null, every frame goes straight to the detector.
     */
    BlurDetector barFinder;
    /**
     * Timers measure stages of one DetectRunnable: the whole run, angle correction plus crop, YUV
     * conversion plus crop, and resize plus rotate.
     */
    Profiler totalTimer = new Profiler("BarFinderTotal");
    Profiler angleTimer = new Profiler("AngleCorrect");
    Profiler grayTimer = new Profiler("gray");
    Profiler resizeTimer = new Profiler("resizeSrc");

    /**
     * A second call returns at once, so only one HandlerThread and Handler are made; being
     * synchronized with post, post never sees started true while handler is still null.
     */
    public synchronized void start2() {
        if (this.started) {
            return;
        }
        TelLogger.info("start");
        this.handlerThread = new HandlerThread("BarFinder");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
        this.started = true;
    }

    /**
     * Runnables posted before start2 are dropped rather than queued.
     */
    public synchronized void post(Runnable runnable) {
        if (this.started && this.handler != null) {
            this.handler.post(runnable);
        }
    }

    /**
     * src is the cropped frame before resize and rotation. The detector box is rotated by 360
     * minus rotation to undo the turn DetectRunnable applied, then normalized to the frame's width
     * and height. The crop is rotated by the same rotation, so the recognizer sees it in the
     * orientation the detector saw.
     */
    private RecognitionResult recognize(Candidate candidate, Mat src, Region frame, int rotation) {
        Region detected = candidate.rect;
        Region mapped = Region.normalize(Region.rotate(detected, 360 - rotation), (int) frame.width, (int) frame.height);
        this.angleTimer.startTime = System.nanoTime();
        // Scaling the tangent by the ratio of the two aspect ratios keeps the box edges on the
        // same image features; with a 45 degree box and a factor of 0.5625, tan becomes 0.5625 and
        // the corrected angle is about 29.4 degrees, while 0 degrees stays 0.
        float origin = (float) detected.rotation;
        // the detector's image and the frame differ in aspect ratio, so the box angle is mapped onto the frame
        float corrected = (float) Math.toDegrees(Math.atan(Math.tan(Math.toRadians(origin)) * detected.imageHeight * mapped.imageWidth / detected.imageWidth / mapped.imageHeight));
        TelLogger.info("angle corrected=" + corrected + " origin=" + origin);
        RotatedRect box = new RotatedRect();
        box.angle = corrected;
        box.center = new Point(mapped.centerX, mapped.centerY);
        box.size = new Size(mapped.width, mapped.height);
        // The crop uses the corrected angle with the mapped centre and size.
        Mat cropped = ImageUtils.rotate(ImageUtils.cropRotatedRect(src, box), rotation);
        this.angleTimer.stop();
        Log.i("BarFinder", this.angleTimer.toString());
        return this.recognizer.recognize(cropped);
    }


    /**
     * A scored box from a Detector; valid means the score passed the detector's threshold, and for
     * TfDetector rect is in input coordinates with imageWidth and imageHeight set to the input
     * size.
     */
    public static final class Candidate implements Comparable {
        private Candidate() {}

        public boolean valid = false;
        int stride;
        private float score = 0;

        public Mat mat;

        public Region rect = null;


        /**
         * Used for failures such as an unloaded model or a thrown exception: valid is false, rect
         * is null and score is zero, so callers must check valid before using rect.
         */
        public static BarFinder.Candidate invalid(String msg) {
            BarFinder.Candidate c = new BarFinder.Candidate();
            c.valid = false;
            return c;
        }

        public static BarFinder.Candidate of(boolean valid, Region rect, float score) {
            BarFinder.Candidate c = new BarFinder.Candidate();
            c.valid = valid;
            c.rect = rect;
            c.score = score;
            return c;
        }

        /**
         * Orders by descending score so a sort puts the best candidate first; equal scores compare
         * as 0.
         */
        public int compareTo(Object obj) {
            BarFinder.Candidate b = (BarFinder.Candidate) obj;

            float diff = this.score - b.score;
            if (diff < 0) {
                return 1;
            }
            if (diff > 0) {
                return -1;
            }
            return 0;
        }
    }


    /**
     * Contract between DetectRunnable and a model: detect receives the rotated frame and returns
     * candidates best first; DetectRunnable inspects the first and stops at the first invalid one.
     */
    public interface Detector {
        List<BarFinder.Candidate> detect(Mat mat);

        int getInputHeight();

        int getInputWidth();
    }

    /**
     * TensorFlow Lite detector with a fixed 320 by 320 float input and 11200 anchors; init loads
     * the interpreter and buffers, and detect runs the model on one frame and decodes the best
     * anchors into rotated Regions.
     */
    public static final class TfDetector implements BarFinder.Detector {
        private final int modelId = 8;
        private final int inputWidth = 320;
        private final int inputHeight = 320;
        /**
         * Acts as the channel count: 1 feeds gray floats and 3 would convert to BGR first; it
         * sizes both inputBuffer and inputFloats.
         */
        private final int batchSize = 1;
        private final int anchorTotal = 11200;
        private org.tensorflow.lite.Interpreter interpreter;
        private ByteBuffer inputBuffer;
        private float[] inputFloats;
        /**
         * Per-anchor prior box from TelFinderNative, indexed by anchor; entries 0 to 4 are read as
         * x, y, width, height and angle in degrees.
         */
        private float[][] boxes;
        /**
         * Model outputs: five box offsets per anchor and one score per class, with class 1 taken
         * as the target score.
         */
        private float[][][] locations;
        private float[][][] scores;
        private float scoreThreshold = 0.5f;
        private int maxResults = 1;
        /**
         * Up to maxCandidates top anchors are examined, but at most maxResults are returned.
         */
        private int maxCandidates = 5;
        private boolean nativeReady;
        private int classCount = 2;
        private Profiler timer = new Profiler("TFDetect");
        private boolean ready = false;

        public TfDetector() {
        }

        /**
         * Runs one inference: output 0 fills locations and output 1 fills scores, then every
         * anchor is wrapped with its class-1 score and the list is sorted best first. Each
         * ScoredAnchor's values array is the same inner array as locations, so it holds only until
         * the next inference.
         */
        private List<BarFinder.TfDetector.ScoredAnchor> decode(float[] inputArr) {
            // rewind resets the position so put writes from the start; the float view keeps the
            // buffer's native byte order.
            this.inputBuffer.rewind();
            this.inputBuffer.asFloatBuffer().put(inputArr);
            Object[] inputArray = { this.inputBuffer };
            Map<Integer, Object> outputMap = new HashMap<Integer, Object>();
            outputMap.put(0, this.locations);
            outputMap.put(1, this.scores);

            this.interpreter.runForMultipleInputsOutputs(inputArray, outputMap);

            List<BarFinder.TfDetector.ScoredAnchor> list = new ArrayList<BarFinder.TfDetector.ScoredAnchor>(this.anchorTotal);
            for (int i = 0; i < this.anchorTotal; i++) {
                float[] p = this.scores[0][i];
                float score = p[1];
                float[] values = this.locations[0][i];

                list.add(new BarFinder.TfDetector.ScoredAnchor(i, values, score));
            }

            Collections.sort(list);

            return list;
        }

        /**
         * Returns a single invalid candidate when the model is not loaded or anything throws;
         * otherwise the first element is always the best anchor, valid or not.
         */
        public List<BarFinder.Candidate> detect(Mat src) {
            if (!this.ready) {
                return Collections.singletonList(BarFinder.Candidate.invalid("model is not loaded"));
            }

            try {
                long startTime = System.nanoTime();
                Mat rgb = new Mat();
                // The converted image is copied into inputFloats from the first pixel, so src
                // should already be inputWidth by inputHeight; the 3 path expands gray to three
                // channels first.
                if (this.batchSize == 3) {
                    Mat bgr = new Mat();
                    Imgproc.cvtColor(src, bgr, Imgproc.COLOR_GRAY2BGR);

                    bgr.convertTo(rgb, CvType.CV_32FC3);

                    // copy the pixel values into the input array
                    rgb.get(0, 0, this.inputFloats);
                } else {
                    src.convertTo(rgb, CvType.CV_32FC1);
                    rgb.get(0, 0, this.inputFloats);
                }

                List<BarFinder.TfDetector.ScoredAnchor> anchors = decode(this.inputFloats);
                //get top k

                List<BarFinder.Candidate> result = new ArrayList<BarFinder.Candidate>(this.maxResults);

                // Only the first maxCandidates anchors of the sorted list are read; anchorTotal is
                // far larger, so get never runs past the end.
                for (int i = 0; i < this.maxCandidates; i++) {
                    BarFinder.TfDetector.ScoredAnchor c = (BarFinder.TfDetector.ScoredAnchor) anchors.get(i);

                    float score = c.score;
                    boolean valid = (score > this.scoreThreshold);
                    Region rect;
                    int modelIndex = c.index;
                    float[] values = c.values;
                    // With native parameters the offsets are decoded against the prior box: x and
                    // y shift by offset times prior size, width and height scale by exp of the
                    // offset, and the angle offset in radians is added to the prior angle.
                    if (this.nativeReady) {
                        // decode the anchor offsets into a rotated box
                        double t = this.boxes[modelIndex][4] + Math.toDegrees(values[4]);
                        // Width is stretched further with the angle: t = 0 gives 1.2, and t = 45
                        // gives (0.5 + 1) * 1.2 = 1.8.
                        float scale = (float) ((Math.abs(t / 90.0) + 1.0) * 1.2);
                        float dx = values[0] * this.boxes[modelIndex][2] + this.boxes[modelIndex][0];
                        float dy = values[1] * this.boxes[modelIndex][3] + this.boxes[modelIndex][1];
                        float dw = (float) (Math.exp(values[2]) * this.boxes[modelIndex][2]) * scale;
                        float dh = (float) (Math.exp(values[3]) * this.boxes[modelIndex][3]);

                        rect = new Region(dx, dy, dw, dh, this.inputWidth, this.inputHeight);
                        rect.rotation = t;
                    }else {
                        // Without native parameters the raw prior box is used and rotation is left
                        // unset.
                        rect = new Region(this.boxes[modelIndex][0], this.boxes[modelIndex][1], this.boxes[modelIndex][2], this.boxes[modelIndex][3], this.inputWidth, this.inputHeight);
                    }

                    BarFinder.Candidate candidate = BarFinder.Candidate.of(valid, rect, score);
                    candidate.mat = src;
                    candidate.stride = this.modelId;
                    // The best anchor is always kept, even if invalid, so callers get a first
                    // element to inspect; later ones are added only if valid and room remains, and
                    // the first invalid one ends the loop because scores only fall from there.
                    // With scores 0.9, 0.7, 0.3 and maxResults 1, only 0.9 is returned.
                    if (result.size() == 0) {
                        result.add(candidate);
                    } else {
                        if (valid) {
                            if (result.size() < this.maxResults) {
                                result.add(candidate);
                            }
                        }else {
                            break;
                        }
                    }
                }

                // Elapsed time in milliseconds.
                float consumingTimer = (float) (System.nanoTime() - startTime) / 1000000;
                this.timer.record(consumingTimer);
                TelLogger.debug(this.timer.toString());

                return result;
            } catch (Exception e) {
                TelLogger.error(e);
                return Collections.singletonList(BarFinder.Candidate.invalid(e.getMessage()));
            }
        }

        /**
         * Loads the per-anchor prior boxes and allocates buffers sized from the fixed input and
         * anchor constants; detect relies on all of them.
         */
        private boolean prepare(Context ctx) {
            try {
                this.boxes = TelFinderNative.getDetectionParams(ctx, this.modelId);

                // allocate input buffer: height * width * batchSize floats, 4 bytes each
                this.inputBuffer = ByteBuffer.allocateDirect(this.inputHeight * this.inputWidth * this.batchSize * 4);
                // TensorFlow Lite reads direct buffers in native byte order.
                this.inputBuffer.order(ByteOrder.nativeOrder());
                this.inputFloats = new float[this.batchSize * this.inputWidth * this.inputHeight ];

                // allocate output array
                this.locations = new float[1][this.anchorTotal][5];
                this.scores = new float[1][this.anchorTotal][this.classCount];

                return true;
            } catch (Exception e) {
                TelLogger.error("prepare failed, can not prepare detect engine", e);
                return false;
            }
        }

        public int getInputWidth() {
            return this.inputWidth;
        }

        public int getInputHeight() {
            return this.inputHeight;
        }

        /**
         * Loads with a default DetectConfig; synchronized with load so that two init calls cannot
         * interleave.
         */
        public synchronized boolean init(Context ctx, String modelName) {
            DetectConfig config = new DetectConfig();
            return load(ctx, modelName, config);
        }

        private synchronized boolean load(Context ctx, String modelName, DetectConfig config) {
            // Cleared first so that detect returns an invalid candidate during a reload and after
            // any failure; it is set only once the interpreter and buffers both exist.
            this.ready = false;
            // Only selects the box decoding in detect; a false value does not stop loading.
            this.nativeReady = TelFinderNative.init(ctx);

            this.interpreter = ModelLoader.createInterpreter(ctx, modelName, config.useGpu, config.useNnapi, config.numThreads);
            if (this.interpreter == null) {
                return false;
            }

            if (!prepare(ctx)) {
                return false;
            }

            this.ready = true;
            return true;
        }

        /**
         * Anchor index, its five raw offsets and its class-1 score; sorts by descending score so
         * decode's list starts with the best.
         */
        static final class ScoredAnchor
                implements Comparable {
            private float[] values;
            private int index;
            private float score;

            private ScoredAnchor(int index, float[] values, float score) {
                this.values = values;
                this.index = index;
                this.score = score;
            }

            public int compareTo(Object obj) {
                BarFinder.TfDetector.ScoredAnchor b = (BarFinder.TfDetector.ScoredAnchor) obj;

                if (this.score < b.score) {
                    return 1;
                }
                if (this.score > b.score) {
                    return -1;
                }
                return 0;
            }
        }
    }

    /**
     * Processes one YUV frame on whichever thread runs it, normally the finder's handler thread
     * via post; the region gives the full frame size in imageWidth and imageHeight and the area to
     * crop.
     */
    public static final class DetectRunnable
            implements Runnable {
        final byte[] bytes;
        final int offset;
        final Region region;
        final int rotation;
        final BarFinder finder;

        /**
         * offset is fixed at 0 and rotation at 90 degrees for every frame.
         */
        public DetectRunnable(BarFinder finder, byte[] bytes, Region r) {
            this.finder = finder;
            this.bytes = bytes;
            this.offset = 0;
            this.region = r;
            this.rotation = 90;
        }

        public void run() {
            this.finder.totalTimer.startTime = System.nanoTime();
            this.finder.grayTimer.startTime = System.nanoTime();
            Mat rgb = ImageUtils.yuvToMat(this.bytes, this.offset, (int) this.region.imageWidth, (int) this.region.imageHeight);
            // convert the whole frame and then crop
            Mat mat = ImageUtils.cropRect(rgb, this.region);
            this.finder.grayTimer.stop();
            this.finder.resizeTimer.startTime = System.nanoTime();
            int outWidth = this.finder.width;
            int outheight = this.finder.height;
            // A 90 or 270 turn swaps the axes, so the resize uses height by width; with width 320
            // and height 240 the resize gives 240 by 320, which becomes 320 by 240 after rotation.
            if (this.rotation == 90 || this.rotation == 270) {
                outWidth = this.finder.height;
                outheight = this.finder.width;
            }
            Mat resized = ImageUtils.resize(mat, outWidth, outheight);
            Mat rotated = ImageUtils.rotate(resized, this.rotation);
            this.finder.resizeTimer.stop();

            BlurResult barResult = null;
            BlurDetector detectorFinder = this.finder.barFinder;

            // onBlurChecked fires first; a valid blurry result then ends the run early, releasing
            // the Mats and clearing busy without detection.
            if (detectorFinder != null) {
                barResult = detectorFinder.detect(rotated);
                if (this.finder.listener != null) {
                    DetectResult result = DetectResult.create();
                    result.primary = barResult;
                    this.finder.listener.onBlurChecked(result);
                }

                if ((barResult.valid) && barResult.blurry) {
                    release(rgb, mat, resized, rotated);
                    this.finder.busy = false;

                    this.finder.totalTimer.stop();

                    TelLogger.debug(this.finder.totalTimer.toString());
                    return;
                }
            }
            // Detection sees the rotated image, while recognition crops the unrotated mat;
            // recognize bridges the two by rotating boxes back.
            List<Candidate> candidates = this.finder.detector.detect(rotated);
            if (this.finder.listener != null) {
                DetectResult result = DetectResult.create();
                result.primary = barResult;
                result.candidates = candidates;
                this.finder.listener.onCandidates(result);
            }

            Candidate candidate = null;

            if (!candidates.isEmpty()) {
                candidate = candidates.get(0);
            }
            RecognitionResult finalResult = null;
            // Recognition starts only when the best candidate is valid; otherwise no onFinished is
            // sent and the run just cleans up.
            if ((candidate != null) && (candidate.valid)) {
                // Stops at the first invalid candidate or the first recognized result; if none is
                // recognized, an invalid result with empty text is reported.
                if (!this.finder.firstOnly) {
                    int len = candidates.size();

                    for (int i = 0; i < len; i++) {
                        Candidate c = candidates.get(i);
                        if (!c.valid) {
                            break;
                        }
                        RecognitionResult tmp = this.finder.recognize(c, mat, this.region, this.rotation);
                        //if recognized, record data and break
                        if (tmp.valid) {
                            finalResult = tmp;
                            TelLogger.info("RecognizedIndex:".concat(String.valueOf(i)));
                            break;
                        }
                    }

                    if (finalResult == null) {
                        finalResult = RecognitionResult.of(false, "", 0);
                    }
                } else {
                    finalResult = this.finder.recognize(candidate, mat, this.region, this.rotation);
                }

                if (this.finder.listener != null) {
                    DetectResult result = DetectResult.create();
                    result.primary = barResult;
                    result.candidates = candidates;
                    result.finalResult = finalResult;
                    this.finder.listener.onFinished(result);
                }

                this.finder.totalTimer.stop();

                TelLogger.debug(this.finder.totalTimer.toString());

                // Released only after the listener returns; candidate.mat is the rotated Mat freed
                // here, so listeners must not keep it.
                release(rgb, mat, resized, rotated);
                this.finder.busy = false;
                return;
            }
            this.finder.totalTimer.stop();

            TelLogger.debug(this.finder.totalTimer.toString());

            release(rgb, mat, resized, rotated);
            this.finder.busy = false;
        }

        /**
         * Releases each non-null Mat; nulls are skipped.
         */
        private static void release(Mat... mats) {
            for (Mat m : mats) {
                if (m != null) {
                    m.release();
                }
            }
        }
    }
}
