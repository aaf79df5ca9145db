/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves:
 * only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

/** Told the index a wheel stopped at after the user turned it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
