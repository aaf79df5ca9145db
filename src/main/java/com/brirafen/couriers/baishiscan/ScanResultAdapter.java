/*
 * Binds each ExpressEntry in the check-in list to a row showing company, number and phone, and
 * asks for confirmation before a row is deleted. The deletion itself is left to the
 * OnDeleteListener, which receives the row position and edits the backing list.
 */
package com.brirafen.couriers.baishiscan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.courier.core.db.entity.ExpressEntry;
import app.courier.core.util.StringUtils;
import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.tower.courier.R;

import java.util.List;

public class ScanResultAdapter extends CommonAdapter<ExpressEntry> {

    /**
     * Optional. With none set, confirming a delete only refreshes the rows.
     */
    private OnDeleteListener deleteListener;

    ScanResultAdapter(Context context, List<ExpressEntry> entries, int layoutId) {
        super(context, entries, layoutId);
    }

    @Override
    protected void convert(Context context, CommonViewHolder viewHolder, ExpressEntry expressHistory, int position) {
        viewHolder.setText(R.id.tv_express_company, expressHistory.getExpressCompanyName());

        // The number text is set only when it is non-empty, while the phone falls back to empty
        // text when it is null.
        if (StringUtils.isNotEmpty(expressHistory.getExpressNo())) {
            viewHolder.setText(R.id.tv_express_number, expressHistory.getExpressNo() + "");
        }

        if (expressHistory.getReceiverMobile() != null) {
            viewHolder.setText(R.id.et_phone_number, expressHistory.getReceiverMobile());
        } else {
            viewHolder.setText(R.id.et_phone_number, "");
        }

        viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                // API 21 and above use the Material light alert theme; older versions use the
                // default dialog theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(context);
                }
                builder.setTitle("确认删除");
                builder.setMessage("确认删除该条插入吗?");

                builder.setCancelable(true);

                builder.setPositiveButton(context.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (deleteListener != null) {
                            // position is the one captured when this row was bound, and the
                            // listener uses it to index the list.
                            deleteListener.onItemDelete(v, position);
                        }

                        // Runs after the listener, so the rows are refreshed even when no listener
                        // is set.
                        notifyDataSetChanged();

                    }
                });
                builder.setNegativeButton(context.getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Implemented in PackageInScanActivity, which removes the row from its list and from the
     * database.
     */
    public interface OnDeleteListener {
        void onItemDelete(View view, int position);
    }
}
