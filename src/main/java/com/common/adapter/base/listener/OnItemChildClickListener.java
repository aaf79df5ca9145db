package com.common.adapter.base.listener;

import android.view.View;

/**
 * A click on a view inside a list row: that view and the row's position.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position);
}
