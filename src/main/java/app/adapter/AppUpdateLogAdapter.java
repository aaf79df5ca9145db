/*
 * Binds each version record into an update-log row, filling the title, detail text, date and a
 * display name built from the same version value.
 */
package app.adapter;

import android.content.Context;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.bean.VersionBean;
import com.tower.courier.R;

import java.util.List;

/**
 * 应用更新日志
 */

public class AppUpdateLogAdapter extends CommonAdapter<VersionBean> {
    public AppUpdateLogAdapter(Context context, List<VersionBean> items) {
        super(context, items, R.layout.item_app_update_log);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, VersionBean item, int pos) {
        holder.setText(R.id.item_version_title, item.getVersion());
        holder.setText(R.id.item_version_content, item.getUpdateDetail());
        holder.setText(R.id.item_version_date, item.getUpdateTime());
        // The version appears twice: raw in the title and prefixed with "V" here, so version
        // "1.2.0" shows as "V1.2.0".
        holder.setText(R.id.item_version_name, "V" + item.getVersion());
    }
}
