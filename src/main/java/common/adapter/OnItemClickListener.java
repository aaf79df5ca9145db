package common.adapter;

import android.view.View;

/**
 * A click on a list row: the row's view and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
