package app.courier.core.util.click;

import android.view.View;

/**
 * Hands the clicks of many views to one listener.
 */
public class ViewClickHelper {

    public interface OnViewClickListener<T extends View> {
        void onViewClick(T view);
    }

    public static void bind(OnViewClickListener<View> listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener::onViewClick);
        }
    }
}
