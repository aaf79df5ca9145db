/*
 * Callback that reports which list position had its back button tapped.
 */
package app.adapter;

public interface OnBackClickListener {
    void onBackClick(int position);
}
