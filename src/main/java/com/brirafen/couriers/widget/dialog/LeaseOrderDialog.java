/*
 * A bottom-anchored, screen-wide dialog that summarises a lease order: the formatted amount, plus
 * one line for boxes that succeeded and one for boxes that failed. Views are found only in
 * onCreate, which runs on the first show, so showOrderInfo must be called after show. Cancel and
 * pay are forwarded to OnLeaseOrderActionListener without dismissing. Only the close icon
 * dismisses the dialog.
 */
package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.courier.core.util.MoneyUtils;

import app.courier.core.util.ScreenUtils;

import com.brirafen.courier.db.bean.BoxOrderList;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.tower.courier.R;

import java.util.List;

public class LeaseOrderDialog extends Dialog implements View.OnClickListener {

    private View rootView;

    private TextView moneyView;
    private TextView successView;
    private TextView failView;
    private TextView cancelView;
    private TextView payView;
    private ImageView closeView;
    private Context context;
    private OnLeaseOrderActionListener listener;

    public LeaseOrderDialog(Context context) {

        this(context, R.style.Dialog);
    }

    public LeaseOrderDialog(Context context, int theme) {
        super(context, theme);
        // Kept for the string resource lookups in showOrderInfo.
        this.context = context;
    }

    /**
     * Called from onCreate after the layout resource is set. It inflates the layout again and
     * replaces the content with it, so initViews finds its views in this root.
     */
    private void initWindow() {

        getWindow().setGravity(Gravity.BOTTOM);
        rootView=getLayoutInflater().inflate(R.layout.dialog_lease_order_info, null);
        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        // Widens the window to the full screen width, on top of the bottom gravity set above.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ScreenUtils.getScreenWidth(getContext());
        getWindow().setAttributes(attr);
    }

    /**
     * Must run after initWindow's setContentView, since findViewById searches the current content.
     */
    private void initViews() {

        moneyView = findViewById(R.id.tv_money);
        successView = findViewById(R.id.tv_success);
        failView = findViewById(R.id.tv_fail);
        cancelView = findViewById(R.id.tv_cancel);
        payView = findViewById(R.id.tv_pay);
        closeView = findViewById(R.id.iv_close);

        cancelView.setOnClickListener(this);
        payView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * The amount is always rewritten. The success and fail lines change only when the list has
     * entries, so a null or empty list leaves their previous text.
     */
    public void showOrderInfo(LeaseOrderInfo info) {
        moneyView.setText("￥"+ MoneyUtils.format(info.getAmount()));
        List<BoxOrderList> orderLists = info.getData();
        if (orderLists != null && orderLists.size() > 0) {
            StringBuffer successBuffer = new StringBuffer();
            StringBuffer failBuffer = new StringBuffer();
            for (int index = 0; index < orderLists.size(); index++) {
                // Entries with a true status go to the success buffer and the rest go to the fail
                // buffer.
                if (orderLists.get(index).isStatus()) {
                    // Cell types 1 to 4 map to the small, middle, big and large box labels
                    // followed by the box number, and other types are skipped. For example, a
                    // successful type 1 box 3 and a failed type 3 box 7 give a success line with
                    // the small-box label and 3, and a fail line with the big-box label and 7.
                    switch (orderLists.get(index).getCellType()) {
                        case 1:
                            // Each entry appends the same trailing separator, including the last
                            // one.
                            successBuffer.append(context.getString(R.string.small_box) + orderLists.get(index).getBoxNumber() + "个、");
                            break;
                        case 2:
                            successBuffer.append(context.getString(R.string.middle_box) + orderLists.get(index).getBoxNumber() + "个、");
                            break;
                        case 3:
                            successBuffer.append(context.getString(R.string.big_box) + orderLists.get(index).getBoxNumber() + "个、");
                            break;
                        case 4:
                            successBuffer.append(context.getString(R.string.large_box) + orderLists.get(index).getBoxNumber() + "个、");
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (orderLists.get(index).getCellType()) {
                        case 1:
                            failBuffer.append(context.getString(R.string.small_box) + orderLists.get(index).getBoxNumber() + "个、");
                            break;
                        case 2:
                            failBuffer.append(context.getString(R.string.middle_box) + orderLists.get(index).getBoxNumber() + "个、");
                            break;
                        case 3:
                            failBuffer.append(context.getString(R.string.big_box) + orderLists.get(index).getBoxNumber() + "个、");
                            break;
                        case 4:
                            failBuffer.append(context.getString(R.string.large_box) + orderLists.get(index).getBoxNumber() + "个、");
                            break;
                        default:
                            break;
                    }
                }
            }
            // Label, then a space, then the joined entries. With no matching entries, the line
            // shows only the label.
            successView.setText(context.getString(R.string.success) + " " + successBuffer.toString());
            failView.setText(context.getString(R.string.fail) + " " + failBuffer.toString());
        }
    }

    public void setOnActionListener(OnLeaseOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel and pay leave the dialog open, so closing it is up to the listener.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_pay:
                if (listener != null) {
                    listener.onPay();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: set the layout resource, then initWindow replaces the content, then
        // initViews looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lease_order_info);
        initWindow();
        initViews();
    }

    public interface OnLeaseOrderActionListener {
        void onPay();

        void onCancel();
    }
}
