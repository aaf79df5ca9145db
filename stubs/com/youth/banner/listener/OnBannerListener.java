/*
 * Stand-in for the Banner library 1.4.x (com.youth.banner:banner), which no registry serves: only
 * the members this app calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
