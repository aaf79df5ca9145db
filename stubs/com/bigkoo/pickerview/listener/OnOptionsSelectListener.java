/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves:
 * only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the options chosen when the user confirms the picker. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
