package com.brirafen.couriers.widget.ocr.recognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirafen.couriers.widget.ocr.frame.FrameInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Rect;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;

    /**
     * A landscape camera frame (grey plane) showing a waybill barcode upright in the portrait
     * view, i.e. turned 90 degrees in the frame: clockwise for a sensor at 90, the other way for
     * one at 270.
     */
    private static byte[] frameWithBarcode(String text, int orientation) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 560, 180);
        int left = (HEIGHT - code.getWidth()) / 2;
        // Off the middle, where a crop mapped back for the other turn would miss it.
        int top = WIDTH / 4 - code.getHeight() / 2;
        for (int i = 0; i < code.getWidth(); i++) {
            for (int j = 0; j < code.getHeight(); j++) {
                if (code.get(i, j)) {
                    frame[orientation == 90 ? (HEIGHT - 1 - (left + i)) * WIDTH + top + j : (left + i) * WIDTH + WIDTH - 1 - (top + j)] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void readsTheWaybillNumberFromACameraFrame() throws Exception {
        assertEquals("SF1234567890", read(90));
        assertEquals("SF1234567890", read(270));
    }

    /** The tracking number read from a frame of a sensor at this orientation. */
    private static String read(int orientation) throws Exception {
        final String[] read = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        OcrRecognizer recognizer = OcrRecognizer.Companion.getInstance();
        recognizer.init(RuntimeEnvironment.getApplication());
        recognizer.setMode(OcrRecognizer.Companion.getModeBarcode());
        recognizer.setListener(new OcrRecognizer.RecognizeCallback() {
            @Override
            public void onResult(String phone, String trackingNumber) {
                read[0] = trackingNumber;
                done.countDown();
            }

            @Override
            public void onNoResult() {
            }
        });

        recognizer.recognize(frameWithBarcode("SF1234567890", orientation), new FrameInfo(WIDTH, HEIGHT, orientation, new Rect(0, 0, WIDTH, HEIGHT)));

        assertTrue(done.await(20, TimeUnit.SECONDS));
        recognizer.release();
        return read[0];
    }
}
