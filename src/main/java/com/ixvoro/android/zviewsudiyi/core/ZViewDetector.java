/*
 * Runs barcode decoding and phone-number recognition on camera preview frames and reports what it
 * finds to a registered callback. Each call to detect converts the YUV preview to a Mat and crops
 * it to the given region. It then optionally decodes a barcode, locates and reads an 11-digit
 * number, and checks whether the current detect mode's completion rule is met. The barcodeResult
 * and telResult fields carry partial results across frames until notifyCallback hands them off and
 * replaces both with empty ones. setDetectMode, the interval setters and setAlternateModel change
 * how later frames are handled.
 */
package com.ixvoro.android.zviewsudiyi.core;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.zviewsudiyi.core.barfinder.BarFinder.TfDetector;
import com.ixvoro.android.zviewsudiyi.core.barfinder.decoder.DecoderOptions;
import com.ixvoro.android.zviewsudiyi.core.log.DebugLog;
import com.ixvoro.android.zviewsudiyi.core.decode.BarcodeDecoder;
import com.ixvoro.android.zviewsudiyi.core.decode.DecodeResult;
import com.ixvoro.android.zviewsudiyi.core.decode.DetectorSet;
import com.ixvoro.android.zviewsudiyi.core.result.BarcodeResult;
import com.ixvoro.android.zviewsudiyi.core.result.DetectionResult;
import com.ixvoro.android.zviewsudiyi.core.result.TelResult;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.angle.AngleEstimator;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region.Region;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur.BlurDetector;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur.BlurResult;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur.LaplacianBlurDetector;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.util.ImageUtils;
import com.ixvoro.android.zviewsudiyi.core.telfinder.ocr.RecognizeResult;
import com.ixvoro.android.zviewsudiyi.core.telfinder.ocr.Recognizer;
import com.ixvoro.android.zviewsudiyi.core.telfinder.ocr.TfRecognizer;
import com.ixvoro.android.zviewsudiyi.core.telfinder.detect.Detection;
import com.ixvoro.android.zviewsudiyi.core.telfinder.detect.Detector;
import com.ixvoro.android.zviewsudiyi.core.telfinder.detect.TfliteDetector;
import com.ixvoro.android.zviewsudiyi.core.telfinder.length.LengthRecognizer;
import com.ixvoro.android.zviewsudiyi.core.telfinder.length.LengthResult;
import com.google.zxing.Result;

import java.util.Date;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;

/**
 * Holds one set of loaded models plus per-mode state; detect reads and replaces barcodeResult,
 * telResult and telEnabled, so frames are expected to be fed one at a time.
 */
public class ZViewDetector {
    private final ZView view;
    boolean keepRawData;
    boolean keepFrame;
    boolean keepTelImage;
    boolean keepBarcodeFrame;
    private BarcodeResult barcodeResult;
    private TelResult telResult;
    DetectorCallback callback;
    private BarcodeDecoder decoder;
    private Recognizer telDetector;
    private BlurDetector blurDetector;
    private int frameWidth;
    private int frameHeight;
    private Detector telLocator;
    private LengthRecognizer lengthDetector;
    /**
     * Passed to isExpired before a new barcode or tel attempt; the setters keep minDetectInterval
     * no larger than either of these two.
     */
    private int barcodeMinInterval = 2000;
    private int telMinInterval = 2000;
    private int minDetectInterval = 1500;
    /**
     * Selects both which searches run (see setDetectMode) and which completion rule detect applies
     * at the end of each frame.
     */
    private int detectMode = 1;
    private boolean blurCheck = false;
    private boolean useSecondaryCheck = false;
    private BlurDetector secondaryBlurDetector;
    private boolean useRotation = false;
    private Recognizer doubleCheckDetector;
    ResultFilter resultFilter;
    private boolean barcodeEnabled = false;
    private boolean telEnabled = false;
    private boolean resetTelResult = false;
    private float confidence;
    private boolean useTelLocate = true;
    private boolean useAlternateModel = false;
    private int rotation = 0;
    private boolean useRegexValidation = true;
    /**
     * Matched against the recognized text only when useRegexValidation is true; it admits exactly
     * 11 characters: a leading 1, two constrained characters, then eight digits.
     */
    private String phoneRegex = "^1(([3478]\\d)|(5[^4])|(6[567])|(9[189]))(\\d{8})$";

    /**
     * Loads the barcode finder and the number locator once, then lets reloadDetectors create the
     * recognizers, so telDetector is never null after construction.
     */
    public ZViewDetector(ZView view) {

        this.view = view;

        Context context = view.getContext();

        barcodeResult = new BarcodeResult();
        telResult = new TelResult();

        DetectorSet detector = new DetectorSet();
        TfDetector barFinder = new TfDetector();
        barFinder.init(context, "camera_bav6.zip");
        detector.barFinder.detector = barFinder;
        detector.barFinder.width = barFinder.getInputWidth();
        detector.barFinder.height = barFinder.getInputHeight();
        detector.barFinder.recognizer = new DecoderOptions();
        decoder = detector;
        blurDetector = new LaplacianBlurDetector((byte) 0);

        secondaryBlurDetector = new LaplacianBlurDetector(100.0, true);
        TfliteDetector tfliteDetector = new TfliteDetector();
        tfliteDetector.load(context, "camera_d6v1.zip");
        telLocator = tfliteDetector;
        // The locator's input size becomes the target size for every resized frame in detect.
        frameWidth = telLocator.getWidth();
        frameHeight = telLocator.getHeight();
        reloadDetectors(context);
    }

    /**
     * Bundles the current partial results, then installs fresh empty ones, so the next frame
     * starts from nothing and the same result cannot be reported twice; ZViewManager.reportResult
     * sees it before the callback does.
     */
    private void notifyCallback(int frameId) {
        if (callback != null) {
            DebugLog.debug("ZViewDetector", "finishCallback. frameid:" + frameId);
            DetectionResult result = new DetectionResult();
            result.barcodeResult = barcodeResult;
            result.telResult = telResult;
            barcodeResult = new BarcodeResult();
            telResult = new TelResult();
            ZViewManager.reportResult(result, detectMode);
            callback.onDetected(result);
        }
    }

    /**
     * Closes and clears any previous recognizers first, so switching models does not leave the old
     * ones open.
     */
    private void reloadDetectors(final Context context) {
        if (telDetector != null) {
            telDetector.close();
            telDetector = null;
        }
        if (lengthDetector != null) {
            lengthDetector.release();
            lengthDetector = null;
        }
        if (doubleCheckDetector != null) {
            doubleCheckDetector.close();
            doubleCheckDetector = null;
        }

        // The alternate setup pairs its recognizer with a double-check recognizer that has a
        // threshold of 0 and no length check; the default setup uses a length check and no double
        // check. Either branch resets confidence to 0.8, overriding any earlier setConfidence
        // call.
        if (useAlternateModel) {
            telDetector = TfRecognizer.create(context, "camera_r2v1.zip", 2);
            confidence = 0.8f;
            telDetector.setThreshold(confidence);
            doubleCheckDetector = TfRecognizer.create(context, "camera_r4v3.zip", 4);
            doubleCheckDetector.setThreshold(0f);
        } else {
            telDetector = TfRecognizer.create(context, "camera_r4v3.zip", 4);
            confidence = 0.8f;
            telDetector.setThreshold(confidence);
            lengthDetector = LengthRecognizer.create(context, "camera_l2v1.zip");
        }
    }

    public int getDetectMode() {
        return detectMode;
    }

    /**
     * Processes one preview frame in three stages: barcode, tel, then the mode's completion check.
     * Any stage may leave its result empty, and a result only reaches the callback once the mode's
     * rule is satisfied, possibly several frames later.
     */
    public void detect(final byte[] data, final Region region, final Camera camera, final int degrees, final int frameId) {

        // Snapshot taken once per frame; telEnabled is deliberately read later from the field, so
        // a mode-4 filter that enables tel search takes effect in this same frame.
        final boolean barcodeEnabled = this.barcodeEnabled;

        // Without a callback no result could ever be delivered, so the frame is dropped before any
        // conversion work.
        if (callback == null) {
            Log.w("ZViewDetector", "not set detectorCallback");
            return;
        }
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        int previewFormat = camera.getParameters().getPreviewFormat();
        rotation = degrees;
        Mat mat = ImageUtils.yuvToMat(data, previewFormat, previewSize.width, previewSize.height);
        mat = ImageUtils.cropRect(mat, region);
        int width, height;
        // For 90 and 270 degrees the target width and height are swapped before resizing, so that
        // after rotation the image matches the locator's frameWidth by frameHeight input.
        if (rotation == 90 || rotation == 270) {
            width = frameHeight;
            height = frameWidth;
        } else {
            width = frameWidth;
            height = frameHeight;
        }
        Mat resizedMat = ImageUtils.resize(mat, width, height);
        resizedMat = ImageUtils.rotate(resizedMat, rotation);
        // When enabled, a blurry frame ends the whole call, skipping the barcode, the tel search
        // and the callback check alike.
        if (blurCheck) {
            BlurResult blur = blurDetector.detect(resizedMat);
            DebugLog.info("ZViewDetector", "Blur: " + blur.score);
            if (blur.blurry) return;
        }

        if (barcodeEnabled && barcodeResult.isExpired(barcodeMinInterval)) {
            // The stale result is cleared before decoding, so a failed decode leaves an empty
            // barcode that the completion rules treat as absent.
            barcodeResult = new BarcodeResult();
            long startTime = System.currentTimeMillis();
            // Reads the cropped, unresized frame into a buffer of width times height bytes, one
            // byte per pixel.
            byte[] rawData = new byte[mat.width() * mat.height()];
            mat.get(0, 0, rawData);

            DecodeResult result = decoder.decode(rawData, mat.width(), mat.height());
            if (result.result != null) {
                BarcodeResult barcodeResult = new BarcodeResult();
                barcodeResult.date = new Date();
                // The decoder may return either a ZXing Result or a plain String; only the former
                // keeps the Result object, while both supply the text.
                if (result.result instanceof Result) {
                    Result rawResult = (Result) result.result;
                    barcodeResult.result = rawResult;
                    barcodeResult.text = rawResult.getText();
                } else if (result.result instanceof String) {
                    barcodeResult.result = null;
                    barcodeResult.text = (String) result.result;
                }
                if (this.keepRawData) {
                    barcodeResult.rawData = result.rawData;
                }
                if (this.keepFrame) {
                    barcodeResult.frame = mat;
                }
                barcodeResult.costMs = System.currentTimeMillis() - startTime;
                DebugLog.info("ZViewDetector", "bar: " + barcodeResult.text + ", cost: " + barcodeResult.costMs + "ms");
                // A new barcode invalidates any number read earlier, so the next completion check
                // cannot pair this barcode with an older number.
                if (this.resetTelResult) {
                    this.telResult = new TelResult();
                }
                // Only mode 4 consults the filter; a rejected barcode is discarded, and an
                // accepted one also decides through acceptText whether tel search runs on this and
                // later frames.
                if (detectMode != 4) {
                    this.barcodeResult = barcodeResult;
                } else {
                    if (resultFilter != null) {
                        if (resultFilter.accept(barcodeResult)) {
                            this.telEnabled = resultFilter.acceptText(barcodeResult.text);
                            this.barcodeResult = barcodeResult;
                        }
                    } else {
                        this.barcodeResult = barcodeResult;
                    }
                }
            }
        }

        // Every rejection below breaks out of this labelled block, leaving the empty telResult
        // created on entry, so the completion check sees no number for this frame.
        telSearch:
        if (telEnabled && telResult.isExpired(telMinInterval)) {
            telResult = new TelResult();
            long startTime = System.currentTimeMillis();
            Detection detected = null;
            // 根据配置判断是否进行定位
            if (useTelLocate) {
                // Only the first detection is used, and only if it is marked valid; otherwise the
                // tel search stops for this frame.
                List<Detection> detections = telLocator.detect(resizedMat);
                if (!detections.isEmpty()) {
                    detected = detections.get(0);
                }
                if (detected != null && detected.valid) {
                    // The box comes from the rotated, resized image, so it is rotated back by 360
                    // minus rotation and normalized against the cropped frame's size.
                    Region detectedRegion = Region.normalize(Region.rotate(detected.box, 360 - rotation), mat.width(), mat.height());
                    // Hands the detection to the overlay and requests a redraw with
                    // postInvalidate, which may be called from a non-UI thread.
                    if (view.detectionResultShown) {
                        // show detected result
                        TrackingBoxView overlay = view.overlayView;
                        overlay.lastUpdateTime = System.currentTimeMillis();
                        overlay.result = detected;
                        overlay.postInvalidate();
                    }
                    Region cropRegion = Region.rotate(detectedRegion, rotation);
                    // With rotation enabled, the crop is enlarged 1.5 times to give the skew
                    // estimator context. The number is then cut out as a rotated rectangle of the
                    // box's size, centred in that crop; a 300 by 120 crop gives a centre of (150,
                    // 60).
                    if (useRotation) {
                        Mat rotationCropMat = ImageUtils.cropRect(mat, Region.scale(detectedRegion, 1.5, 1.5));
                        rotationCropMat = ImageUtils.rotate(rotationCropMat, rotation);
                        float angle = AngleEstimator.estimateSkewAngle(rotationCropMat);
                        RotatedRect rotateRect = new RotatedRect();
                        rotateRect.angle = angle;
                        rotateRect.center = new Point(rotationCropMat.width() >> 1, rotationCropMat.height() >> 1);
                        rotateRect.size = new Size((int) cropRegion.width, (int) cropRegion.height);
                        resizedMat = ImageUtils.cropRotatedRect(rotationCropMat, rotateRect);
                    } else {
                        // Crops from the full-resolution frame rather than the resized one, then
                        // rotates upright for recognition.
                        resizedMat = ImageUtils.cropRect(mat, Region.rotate(cropRegion, 360 - rotation));
                        resizedMat = ImageUtils.rotate(resizedMat, rotation);
                    }
                } else {
                    // tel not found, do nothing
                    break telSearch;
                }
            } else {
                // Without locating, the whole cropped frame is recognized after rotating it
                // upright.
                resizedMat = ImageUtils.rotate(mat, rotation);
            }
            // The frame is rejected only when the secondary detector reports a valid score that is
            // also blurry.
            if (useSecondaryCheck) {
                BlurResult blurResult = secondaryBlurDetector.detect(resizedMat);
                if (blurResult.valid && blurResult.blurry) {
                    break telSearch;
                }
            }
            final RecognizeResult result = telDetector.recognize(resizedMat);
            DebugLog.info("ZViewDetector", "tel: " + (result != null ? result.text : ""));
            if (result != null && result.checked) {
                String text = result.text;
                // Only checked results of exactly 11 characters are considered; anything else
                // leaves telResult empty.
                if (!TextUtils.isEmpty(text) && text.length() == 11) {
                    if (useRegexValidation) {
                        try {
                            if (!text.matches(phoneRegex)) {
                                break telSearch;
                            }
                        } catch (Exception ex) {
                            Log.w("ZViewDetector", ex.getMessage());
                        }
                    } else {
                        // With regex validation off, the only remaining check is a leading 1.
                        if (!text.startsWith("1")) {
                            break telSearch;
                        }
                    }
                    TelResult telResult = new TelResult();
                    telResult.time = new Date();
                    telResult.text = result.text;
                    float minProb = result.minProb;
                    float[] probs = result.probs;
                    if (detected != null) {
                        int classId = detected.index;
                    }
                    int modelType = result.modelType;
                    // The kept image is the upright crop that was fed to the recognizer, not the
                    // whole frame.
                    if (keepTelImage) {
                        telResult.telImage = resizedMat;
                    }
                    if (keepBarcodeFrame) {
                        telResult.frame = mat;
                    }
                    // Present only with the default model; a length result that is not an integer
                    // rejects the reading.
                    if (lengthDetector != null) {
                        LengthResult lengthResult = lengthDetector.recognize(resizedMat);
                        if (!lengthResult.isInteger) {
                            DebugLog.info("ZViewDetector", "tel length check rejected: " + lengthResult.length);
                            break telSearch;
                        }
                    }
                    // Present only with the alternate model; both recognizers must produce
                    // identical text, or the reading is dropped.
                    if (doubleCheckDetector != null) {
                        RecognizeResult checkResult = doubleCheckDetector.recognize(resizedMat);
                        if (!TextUtils.equals(checkResult.text, result.text)) {
                            DebugLog.info("ZViewDetector", "tel double check rejected: " + checkResult.text);
                            break telSearch;
                        }
                    }
                    telResult.costMs = System.currentTimeMillis() - startTime;
                    DebugLog.info("ZViewDetector", "tel cost:  " + telResult.costMs + "ms");
                    // Only a reading that passed every check replaces the empty result set at the
                    // start of the search.
                    this.telResult = telResult;
                }
            }
        }

        // finish callback
        switch (detectMode) {
            // Mode 1 needs a barcode, mode 2 a number and mode 3 both, in each case collected from
            // this frame or earlier ones within their intervals.
            case 1:
                if (!TextUtils.isEmpty(barcodeResult.text)) {
                    notifyCallback(frameId);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(telResult.text)) {
                    notifyCallback(frameId);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(telResult.text) && !TextUtils.isEmpty(barcodeResult.text)) {
                    notifyCallback(frameId);
                }
                break;
            // Mode 4 requires a dated barcode. If tel search is on, it waits for a number unless
            // the barcode isStale(minDetectInterval), in which case the barcode is reported alone.
            case 4: {
                if (TextUtils.isEmpty(barcodeResult.text)) break;
                if (barcodeResult.date == null) break;
                // A number read before the current barcode belongs to an earlier item and is
                // discarded.
                if (resetTelResult && telResult.time != null) {
                    if (telResult.time.before(barcodeResult.date)) {
                        telResult = new TelResult();
                    }
                }
                if (telEnabled) {
                    if (!TextUtils.isEmpty(telResult.text) || barcodeResult.isStale(minDetectInterval)) {
                        notifyCallback(frameId);
                    }
                } else {
                    notifyCallback(frameId);
                }
            }
            break;
            // Mode 5 requires a number and reports it with a barcode, or alone once the number
            // isStale(minDetectInterval).
            case 5:
                if (!TextUtils.isEmpty(telResult.text)
                        && (!TextUtils.isEmpty(barcodeResult.text) || telResult.isStale(minDetectInterval))) {
                    notifyCallback(frameId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps minDetectInterval at or below this interval; for example, setting 1000 while it is
     * 1500 lowers it to 1000.
     */
    public void setBarcodeMinInterval(int barcodeMinInterval) {
        this.barcodeMinInterval = barcodeMinInterval;
        if (minDetectInterval > barcodeMinInterval) {
            minDetectInterval = barcodeMinInterval;
        }
    }

    public void setUnsupported(boolean telSupported) {
        Log.e("ZViewDetector", "not supported");
    }

    /**
     * Clears both partial results so nothing collected under the previous mode can complete the
     * new one.
     */
    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
        this.telResult = new TelResult();
        this.barcodeResult = new BarcodeResult();

        switch (this.detectMode) {
            case 1:
                this.barcodeEnabled = true;
                this.telEnabled = false;
                break;
            case 2:
                this.barcodeEnabled = false;
                this.telEnabled = true;
                break;
            case 3:
            case 4:
            case 5:
                this.barcodeEnabled = true;
                this.telEnabled = true;
                break;
            // Unknown modes search for barcodes only, and the completion switch in detect never
            // reports for them.
            default:
                this.barcodeEnabled = true;
                this.telEnabled = false;
                break;
        }
    }

    public void setResetTelResult(boolean resetTelResult) {
        this.resetTelResult = resetTelResult;
    }

    /**
     * Relies on telDetector, which the constructor always creates; a later reloadDetectors resets
     * the threshold to 0.8.
     */
    public void setConfidence(float confidence) {
        this.confidence = confidence;
        telDetector.setThreshold(confidence);
    }

    public void setUseTelLocate(boolean useTelLocate) {
        this.useTelLocate = useTelLocate;
    }

    public void setTelMinInterval(int telMinInterval) {
        this.telMinInterval = telMinInterval;
        if (minDetectInterval > telMinInterval) {
            minDetectInterval = telMinInterval;
        }
    }

    /**
     * Recreates all recognizers, so a confidence set earlier is replaced by the default.
     */
    public void setAlternateModel(Context context, boolean alt) {
        useAlternateModel = alt;
        reloadDetectors(context);
    }

    /**
     * Raises both search intervals to at least this value; for example, 3000 with both at 2000
     * makes both 3000.
     */
    public void setMinInterval(int intervalMs) {
        minDetectInterval = intervalMs;
        if (intervalMs > barcodeMinInterval) {
            barcodeMinInterval = intervalMs;
        }
        if (intervalMs > telMinInterval) {
            telMinInterval = intervalMs;
        }
    }

    /**
     * Receives each completed result, already replaced internally by empty ones, so the receiver
     * owns the object.
     */
    public interface DetectorCallback {
        void onDetected(DetectionResult result);
    }

    /**
     * Consulted only in mode 4: accept decides whether a decoded barcode is kept, and acceptText
     * sets telEnabled for it.
     */
    public interface ResultFilter {
        boolean accept(BarcodeResult barcodeResult);

        boolean acceptText(String barcodeText);
    }

}
