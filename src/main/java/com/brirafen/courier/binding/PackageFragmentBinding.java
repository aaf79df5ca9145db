/*
 * Binds the package fragment layout, whose top view is itself a SmartRefreshLayout holding a list
 * and an empty-state text. Unlike the other bindings, this one offers only the inflate overload
 * that takes a parent, which fits fragment creation. bind checks the two child ids. It throws with
 * the resource name of the first one missing and otherwise returns a binding whose root and
 * refreshLayout are the same view.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tower.courier.R;

public final class PackageFragmentBinding implements ViewBinding {

    private final SmartRefreshLayout rootLayout;

    
    public final ListView listView;

    
    public final SmartRefreshLayout refreshLayout;

    
    public final TextView emptyText;

    private PackageFragmentBinding(SmartRefreshLayout rootLayout, ListView listView,
            SmartRefreshLayout refreshLayout, TextView emptyText) {
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }

    
    @Override
    public SmartRefreshLayout getRoot() {
        return rootLayout;
    }

    
    /**
     * The parent supplies layout params only. A fragment normally passes false for attachToParent,
     * because the fragment system attaches the returned root itself.
     */
    public static PackageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static PackageFragmentBinding bind(View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The id holds the last lookup attempted, so after a break it names the child view that
        // was not found.
        missingId: {
            id = R.id.lv_listView;
            ListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            // the root view itself is the refresh layout
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.tv_empty;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            // rootLayout and refreshLayout refer to the same object, so refresh settings made
            // through either field affect one view.
            return new PackageFragmentBinding((SmartRefreshLayout) rootView, listView,
                    refreshLayout, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
