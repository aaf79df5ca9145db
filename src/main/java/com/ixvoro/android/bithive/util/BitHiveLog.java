package com.ixvoro.android.bithive.util;

import android.util.Log;

import com.ixvoro.android.bithive.DebugFlags;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Logging and the small file, stream and query helpers the uploader shares.
 */
public final class BitHiveLog {
    private static final String TAG = "BitHive";

    private BitHiveLog() {}

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.v(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
        if (DebugFlags.printStackTraces) {
            e.printStackTrace();
        }
    }

    /** Encodes the parameters as a URL query, e.g. "a=1&b=x%20y". */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=');
            if (entry.getValue() != null) {
                query.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
        }
        return query.toString();
    }

    /** Reads the stream to its end and closes it. */
    public static String readString(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    /** Packs the files, side by side, into a new zip archive at zipPath. */
    public static void zip(String[] filePaths, String zipPath) throws ZipException {
        ArrayList<File> files = new ArrayList<>();
        for (String path : filePaths) {
            files.add(new File(path));
        }
        new ZipFile(zipPath).addFiles(files, new ZipParameters());
    }

    public static void delete(String path) {
        if (!new File(path).delete()) {
            Log.w(TAG, "can not delete " + path);
        }
    }
}
