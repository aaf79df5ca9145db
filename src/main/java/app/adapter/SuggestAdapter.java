/*
 * Shows each suggestion row as a placeholder layout when the bean has no photo URL, or as an image
 * loaded with GlideLoader when it has one. Only one of the two views is visible at a time, and
 * both are reset on every bind, so a recycled row does not keep the other state. Taps on either
 * view are reported to an ItemClickListener by position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.SuggestBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import app.listener.ItemClickListener;
import app.courier.core.util.StringUtils;

import java.util.List;

public class SuggestAdapter extends CommonAdapter<SuggestBean> {

    private ItemClickListener clickListener;

    public SuggestAdapter(Context context, List<SuggestBean> d) {
        super(context, d, R.layout.item_suggest);
    }

    @Override
    protected void convert(Context context, CommonViewHolder viewHolder, SuggestBean suggestBean, int position) {
        if (StringUtils.isEmpty(suggestBean.getPhotoUrl())) {
            viewHolder.getView(R.id.ll_main).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.iv_photo).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.ll_main).setVisibility(View.GONE);
            ImageView photoView = viewHolder.getView(R.id.iv_photo);
            photoView.setVisibility(View.VISIBLE);
            GlideLoader.load(context, suggestBean.getPhotoUrl(), photoView);
        }
        // Both views get the same handler, so the listener receives the same position whether the
        // placeholder or the photo was tapped. When no listener is set, taps are ignored.
        viewHolder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
        viewHolder.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }
}
