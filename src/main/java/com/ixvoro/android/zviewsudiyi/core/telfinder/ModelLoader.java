package com.ixvoro.android.zviewsudiyi.core.telfinder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.tensorflow.lite.Interpreter;

/**
 * Loads the finders' TFLite models. A model is a zip in the app's assets holding one .tflite file.
 */
public final class ModelLoader {
    private ModelLoader() {}

    /**
     * Returns null when the model can not be read or loaded. The GPU delegate is not used.
     */
    public static Interpreter createInterpreter(Context context, String model, boolean useGpu, boolean useNnapi, int numThreads) {
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(model))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.getName().endsWith(".tflite")) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                ByteBuffer modelBuffer = ByteBuffer.allocateDirect(out.size()).order(ByteOrder.nativeOrder());
                modelBuffer.put(out.toByteArray()).rewind();
                Interpreter.Options options = new Interpreter.Options();
                options.setNumThreads(numThreads);
                options.setUseNNAPI(useNnapi);
                return new Interpreter(modelBuffer, options);
            }
            TelLogger.warn("ModelLoader", "no model in " + model);
        } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
            TelLogger.error("can not load model " + model, e);
        }
        return null;
    }

    /**
     * Turns an (x, y, w, h) box given by its top-left corner into one given by its centre.
     */
    public static float[] convertBox(float[] box) {
        return new float[]{box[0] + box[2] / 2, box[1] + box[3] / 2, box[2], box[3]};
    }

    @SuppressWarnings("deprecation")
    public static Signature[] getSignatures(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String md5(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
