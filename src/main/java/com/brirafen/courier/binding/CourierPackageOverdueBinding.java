/*
 * Binds the overdue package layout: a search field, a recycler view inside a SmartRefreshLayout,
 * and two text views. inflate creates the layout and bind looks up each view by id, in a fixed
 * order. The first view that is absent raises an exception carrying its resource name, so every
 * public field of a returned binding is non-null. getRoot gives the LinearLayout that the screen
 * should display.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tower.courier.R;

public final class CourierPackageOverdueBinding implements ViewBinding {

    private final LinearLayout rootLayout;

    
    public final EditText contentEditText;

    
    public final RecyclerView recyclerView;

    
    public final SmartRefreshLayout refreshLayout;

    
    public final TextView countText;

    
    public final TextView stationNameText;

    private CourierPackageOverdueBinding(LinearLayout rootLayout, EditText contentEditText,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView countText,
            TextView stationNameText) {
        this.rootLayout = rootLayout;
        this.contentEditText = contentEditText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.countText = countText;
        this.stationNameText = stationNameText;
    }

    
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    
    /**
     * Convenience overload with no container. The returned root is not attached, so the caller
     * must add it, for example through setContentView.
     */
    public static CourierPackageOverdueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static CourierPackageOverdueBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params here, because attachToRoot is false.
        // Adding the view to the parent happens only when attachToParent is true, and that path
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_courier_package_overdue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static CourierPackageOverdueBinding bind(View rootView) {
        // id holds the first view id that could not be found
        int id;
        // id is updated before every findViewById call, so after a break it names exactly the
        // lookup that failed. Example: if refresh_layout is absent, the exception reports that id,
        // and tv_count and tv_station_name are never searched.
        missingId: {
            id = R.id.et_content;
            EditText contentEditText = rootView.findViewById(id);
            if (contentEditText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.tv_station_name;
            TextView stationNameText = rootView.findViewById(id);
            if (stationNameText == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The cast requires the layout's top
            // element to be a LinearLayout.
            return new CourierPackageOverdueBinding((LinearLayout) rootView, contentEditText,
                    recyclerView, refreshLayout, countText, stationNameText);
        }
        // Reports the missing view by resource name rather than by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
