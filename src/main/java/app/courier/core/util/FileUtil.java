package app.courier.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Photos and images: where they are kept, shrinking them, QR codes and saving.
 */
public class FileUtil {

    /** Longest side, in pixels, of a photo after scaleBitmap. */
    private static final int MAX_SIDE = 1280;

    /** The app's picture folder, created when missing. */
    public static File getImageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Rewrites the image file at path as a JPEG of at most maxKb kilobytes. False when the file is
     * missing, isn't an image or can't be written.
     */
    public static boolean compressImage(String path, int maxKb) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(jpegWithin(scaleBitmap(bitmap), maxKb));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Scales the bitmap down so that its longest side is at most 1280 pixels. */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        float ratio = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }

    /** The bitmap re-encoded as a JPEG of at most maxKb kilobytes where quality allows. */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        byte[] jpeg = jpegWithin(bitmap, maxKb);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** JPEG bytes, lowering the quality in steps of 10 until they fit in maxKb or the quality is 10. */
    private static byte[] jpegWithin(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** The bitmap as JPEG bytes. */
    public static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return Base64.encodeToString(compress(bitmap), Base64.NO_WRAP);
    }

    /** A black-on-white QR code of content, size pixels square; null when content can't be encoded. */
    public static Bitmap createQrCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Writes the JPEG bytes to dir/name.jpg and lets the gallery know; false when it can't be written. */
    public static boolean saveToFile(String dir, String name, Context context, byte[] jpeg) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}
