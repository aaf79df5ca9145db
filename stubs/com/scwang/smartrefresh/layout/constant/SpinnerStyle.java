/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * registry serves: only the members this app calls.
 */
package com.scwang.smartrefresh.layout.constant;

/** How the header or footer moves while the content is pulled. */
public enum SpinnerStyle {
    Translate
}
