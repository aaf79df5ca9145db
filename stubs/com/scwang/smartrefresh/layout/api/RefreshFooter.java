/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * registry serves: only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while it is pulled up. */
public interface RefreshFooter extends RefreshInternal {
}
