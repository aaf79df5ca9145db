package app.courier.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured parts of a text.
 */
public class SpannableUtils {

    /** The text with the last occurrence of part in the given colour; unchanged when part is absent. */
    public static SpannableString highlight(String text, String part, int color) {
        SpannableString spannable = new SpannableString(text);
        int start = text.lastIndexOf(part);
        if (start >= 0 && !part.isEmpty()) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
