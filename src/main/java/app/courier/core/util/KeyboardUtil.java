package app.courier.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * Hides the soft keyboard, and brings it back on the view it was last hidden from.
 */
public class KeyboardUtil {

    private static WeakReference<View> lastHidden = new WeakReference<>(null);

    /** Hides the keyboard of the activity's focused view; a context that isn't an activity does nothing. */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focused = ((Activity) context).getCurrentFocus();
            if (focused != null) {
                hideKeyboard(focused);
            }
        }
    }

    public static void hideKeyboard(View view) {
        lastHidden = new WeakReference<>(view);
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the keyboard again on the view it was last hidden from, if that view is still shown. */
    public static void resetKeyboard() {
        View view = lastHidden.get();
        if (view != null && view.isShown()) {
            view.requestFocus();
            inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
