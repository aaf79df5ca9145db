/*
 * Lists recycle-box packages as cards that show a three-digit number, a phone and a waybill
 * number. Position 0 is highlighted with a blue rounded background, white texts and a white
 * divider. Every other row is reset to the backgrounds and text colors captured from its layout at
 * inflation, so a recycled view never keeps the highlight. Row views are reused through a
 * ViewHolder kept in each view's tag.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.brirafen.couriers.bean.RecyclePackageVO;
import com.tower.courier.R;

import java.util.ArrayList;

/**
 * 回收箱列表适配器
 */
public class RecycleBoxAdapter extends BaseAdapter {

    /**
     * Must not be null. Its size gives the row count and is also the base of the reverse
     * numbering.
     */
    public ArrayList<RecyclePackageVO> packages;
    private Context context;

    public RecycleBoxAdapter(Context context, ArrayList<RecyclePackageVO> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_list_recycler_box, null);
            holder.phone = convertView
                    .findViewById(R.id.item_recycler_phone);
            holder.yundan = convertView
                    .findViewById(R.id.item_recycler_yundan);
            holder.no = convertView
                    .findViewById(R.id.item_recycler_no);

            holder.cardView = convertView.findViewById(R.id.cv_card_view);
            holder.midView = convertView.findViewById(R.id.view_mid);
            // Captures the layout's default drawables and colors once per inflated view, so that a
            // view that was used for position 0 can be reset later.
            holder.cardBackground = holder.cardView.getBackground();
            holder.midBackground = holder.midView.getBackground();
            holder.noColors = holder.no.getTextColors();
            holder.phoneColors = holder.phone.getTextColors();
            holder.yundanColors = holder.yundan.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches must set every styled property, because a recycled view may come from
        // either branch.
        if (position == 0) {
            holder.cardView.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.bg_blue_radius_5dp));
            holder.no.setTextColor(context.getResources().getColor(R.color.white));
            holder.phone.setTextColor(context.getResources().getColor(R.color.white));
            holder.yundan.setTextColor(context.getResources().getColor(R.color.white));
            holder.midView.setBackground(context.getResources().getDrawable(R.color.white));
            String str = context.getString(R.string.express_no_label) + packages.get(position).getYundan();
            SpannableString spannable = new SpannableString(str);
            // The spans start at character 4 and run to the end of the text, so everything after
            // the first four characters is white and 1.1 times larger.
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 4, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.1f), 4, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.yundan.setText(spannable);
        } else {
            holder.cardView.setBackgroundDrawable(holder.cardBackground);
            holder.midView.setBackground(holder.midBackground);
            holder.no.setTextColor(holder.noColors);
            holder.phone.setTextColor(holder.phoneColors);
            holder.yundan.setTextColor(holder.yundanColors);
            String str = context.getString(R.string.express_no_label) + packages.get(position).getYundan();
            SpannableString spannable = new SpannableString(str);
            // Uses the same spans as the first row but in tab_bar_blue, for the default card.
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_bar_blue)), 4, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.1f), 4, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.yundan.setText(spannable);
        }
        holder.phone.setText(context.getString(R.string.phone_number) + "：" + packages.get(position).getPhone());
        // Math.abs(position - size) equals size - position, so rows are numbered in reverse and
        // zero-padded to three digits: with 5 packages, position 0 shows 005 and position 4 shows
        // 001.
        holder.no.setText(String.format("%03d", Math.abs(position - packages.size())));
        return convertView;
    }


    /**
     * Besides the views, it holds the default backgrounds and text colors read at inflation, which
     * are used to undo the first-row styling.
     */
    public class ViewHolder {
        TextView phone;
        TextView yundan;
        TextView no;
        CardView cardView;
        View midView;
        Drawable cardBackground;
        Drawable midBackground;
        ColorStateList noColors;
        ColorStateList phoneColors;
        ColorStateList yundanColors;
    }
}
