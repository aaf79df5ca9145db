/*
 * A full-screen PopupWindow with a non-cyclic wheel of express company names. setCompanies fills
 * parallel lists of beans and names and preselects the first entry. Wheel selection updates
 * expressId and expressName, and the query button reports them through OnQueryListener. Each
 * button dismisses the popup after any callback.
 */
package com.brirafen.couriers.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.StringListAdapter;
import app.courier.core.util.ScreenUtils;

import com.bigkoo.pickerview.lib.WheelView;
import com.brirafen.couriers.bean.CompanyBean;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyDialog extends PopupWindow implements View.OnClickListener {

    private Context context;
    private TextView queryButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private WheelView companyWheel;
    private OnQueryListener queryListener;

    private List<String> expressNames = new ArrayList<>();
    private List<CompanyBean> companies = new ArrayList<>();
    private StringListAdapter adapter;
    private String expressName;
    private int expressId;

    /**
     * Delegates to the three-argument constructor, which stores context before initView inflates
     * with it.
     */
    public ExpressCompanyDialog(Context context) {
        this(context, null, R.style.Dialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.product_station_dialog, null);
        setContentView(view);
        // Outside touches dismiss the popup. It spans the screen width, fills the parent's height,
        // and resizes for the soft keyboard.
        this.setOutsideTouchable(true);
        this.setWidth(ScreenUtils.getScreenWidth(context));
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setFocusable(true);

        queryButton = view.findViewById(R.id.dialog_transaction_query);
        cancelButton = view.findViewById(R.id.dialog_cancel_time);
        queryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        companyWheel = view.findViewById(R.id.wv_product);
        confirmButton = view.findViewById(R.id.tv_company_choose);
        confirmButton.setOnClickListener(this);
    }

    public void setCompanies(List<CompanyBean> companyList) {
        // Null or empty input returns early and keeps the previous lists, selection and wheel.
        if (companyList ==null || companyList.size() == 0) {
            return;
        }
        // companies and expressNames stay parallel, so index i in both describes the same company,
        // and the selection listener relies on this.
        companies.clear();
        expressNames.clear();
        companies.addAll(companyList);
        for(int index = 0;index < companyList.size(); index ++) {
            expressNames.add(companyList.get(index).getExpressName());
        }

        // These defaults match wheel item 0, so a query made without touching the wheel reports
        // the first company.
        expressName = companies.get(0).getExpressName();
        expressId = companies.get(0).getExpressId();
        // The adapter is created only on the first non-empty call, over the same expressNames list
        // object that later calls clear and refill in place.
        if (adapter == null)
            adapter = new StringListAdapter(expressNames);
        companyWheel.setCyclic(false);
        companyWheel.setAdapter(adapter);
        companyWheel.setCurrentItem(0);
        companyWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.tab_bar_blue));
        companyWheel.setOnItemSelectedListener(index -> {
            // A negative index is ignored and leaves the previous selection in place.
            if (index < 0) {
                return;
            }
            expressId = companies.get(index).getExpressId();
            expressName = expressNames.get(index);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports the current id and name, then dismisses even when no listener is set.
            case R.id.dialog_transaction_query:
                if (queryListener != null)
                    queryListener.onQuery(expressId , expressName);
                dismiss();
                break;
            case R.id.dialog_cancel_time:
                dismiss();
                break;
            // The choose button reports no selection, only that it was tapped.
            case R.id.tv_company_choose:
                if (queryListener != null) {
                    queryListener.onCompanyChoose();
                }
                dismiss();
                break;
        }
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setOnQueryLinsenter(OnQueryListener listener) {
        queryListener = listener;
    }

    public interface OnQueryListener {
        void onQuery(int companyId, String companyName);
        void onCompanyChoose();
    }

    public ExpressCompanyDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
