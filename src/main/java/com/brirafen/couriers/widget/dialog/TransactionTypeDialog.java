package com.brirafen.couriers.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TransactionTypeAdapter;

import com.brirafen.couriers.bean.IconBean;

import java.util.List;

import common.adapter.OnItemClickListener;

/**
 * Drops down the list of transaction types, scrolled to the one in use and highlighting it;
 * tapping a type closes the list and tells the listener which one.
 */
public class TransactionTypeDialog extends PopupWindow {

    /** Told the type chosen. */
    public interface OnTypeSelectListener {
        void onTypeSelect(IconBean item);
    }

    private OnTypeSelectListener listener;

    public TransactionTypeDialog(Activity activity, int selectedKey, final List<IconBean> types) {
        super(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        TransactionTypeAdapter adapter = new TransactionTypeAdapter(activity, types);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dismiss();
                if (listener != null) {
                    listener.onTypeSelect(types.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setSelect(String.valueOf(selectedKey).equals(types.get(i).getKey()));
            if (types.get(i).isSelect()) {
                recyclerView.scrollToPosition(i);
            }
        }
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }
}
