// Stand-in for tess-two's TessBaseAPI (the served AAR carries Android natives only): the same calls
// handed on to this machine's libtesseract (Debian's libtesseract5) through Tess4J. When the asked
// language's data is not in <datapath>/tessdata (the app's num.traineddata asset is missing), it
// reads with Debian's English data (tesseract-ocr-eng), limited to digits. init answers false when
// neither can be loaded.
package com.googlecode.tesseract.android;

import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.io.File;
import java.nio.ByteBuffer;

public class TessBaseAPI {
    private static final String SYSTEM_TESSDATA = System.getenv("TESSDATA_PREFIX") != null
            ? System.getenv("TESSDATA_PREFIX") : "/usr/share/tesseract-ocr/5/tessdata";

    private static final int MARGIN = 20;

    private ITessAPI.TessBaseAPI handle;

    public boolean init(String datapath, String language) {
        try {
            File tessdata = new File(datapath, "tessdata");
            boolean own = new File(tessdata, language + ".traineddata").isFile();
            if (!own && !new File(SYSTEM_TESSDATA, "eng.traineddata").isFile()) {
                return false;
            }
            handle = TessAPI.INSTANCE.TessBaseAPICreate();
            if (TessAPI.INSTANCE.TessBaseAPIInit3(handle, own ? tessdata.getPath() : SYSTEM_TESSDATA, own ? language : "eng") != 0) {
                end();
                return false;
            }
            if (!own) {
                setVariable("tessedit_char_whitelist", "0123456789");
            }
            return true;
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            handle = null;
            return false;
        }
    }

    public void setPageSegMode(int mode) {
        if (handle != null) {
            TessAPI.INSTANCE.TessBaseAPISetPageSegMode(handle, mode);
        }
    }

    public boolean setVariable(String name, String value) {
        return handle != null && TessAPI.INSTANCE.TessBaseAPISetVariable(handle, name, value) != 0;
    }

    /**
     * Tesseract 5's page layout (the app's segmentation mode 3) finds no text that touches the
     * image's edge, and the app's crops are cut tight round the number: each image is set in a
     * margin of its first pixel's colour, its background.
     */
    public void setImage(byte[] imagedata, int width, int height, int bpp, int bpl) {
        if (handle != null) {
            int line = (width + 2 * MARGIN) * bpp;
            ByteBuffer buffer = ByteBuffer.allocateDirect(line * (height + 2 * MARGIN));
            for (int i = 0; i < buffer.capacity(); i++) {
                buffer.put(i, imagedata[i % bpp]);
            }
            for (int y = 0; y < height; y++) {
                buffer.position((y + MARGIN) * line + MARGIN * bpp);
                buffer.put(imagedata, y * bpl, width * bpp);
            }
            buffer.rewind();
            TessAPI.INSTANCE.TessBaseAPISetImage(handle, buffer, width + 2 * MARGIN, height + 2 * MARGIN, bpp, line);
        }
    }

    /** The text read from the image set last; "" when nothing was read or init failed. */
    public String getUTF8Text() {
        if (handle == null) {
            return "";
        }
        Pointer text = TessAPI.INSTANCE.TessBaseAPIGetUTF8Text(handle);
        if (text == null) {
            return "";
        }
        String result = text.getString(0, "UTF-8");
        TessAPI.INSTANCE.TessDeleteText(text);
        return result;
    }

    public void clear() {
        if (handle != null) {
            TessAPI.INSTANCE.TessBaseAPIClear(handle);
        }
    }

    public void end() {
        if (handle != null) {
            TessAPI.INSTANCE.TessBaseAPIEnd(handle);
            TessAPI.INSTANCE.TessBaseAPIDelete(handle);
            handle = null;
        }
    }
}
