/*
 * Shows a list of strings in a popup list, one pop_list_item row per string, and reuses row views
 * through a ViewHolder kept in each view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tower.courier.R;

import java.util.List;

/**
 * 弹窗适配器
 */
public class PopListAdapter extends BaseAdapter {

    /**
     * Read on every getCount and getView call, so it must not be null, and its size gives the row
     * count.
     */
    public List<String> items;

    public PopListAdapter(Context context, List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item layout's root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.pop_list_item, null);
            holder.tvNum = convertView
                    .findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder that was put in its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvNum.setText(items.get(position));
        return convertView;
    }

    public class ViewHolder {
        TextView tvNum;
    }
}
