/*
 * Renders sent-order rows: company, number, weight, collection amount, station, pickup type,
 * payment type and waybill type, plus sender and receiver details. It also shows a company logo, a
 * blurred copy of that logo as background, and a button that dials the sender. Logo URLs are
 * matched by company name against the list given to setExpressCompanies. setExpressCompanies
 * triggers no refresh, so rows bound before it is called keep an empty logo until they are
 * rebound.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;
import app.courier.core.util.BitmapUtils;
import app.courier.core.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirafen.courier.db.bean.JiJianBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

public class SendOrderAdapter extends CommonAdapter<JiJianBean> {
    /**
     * Starts empty and is refilled in place by setExpressCompanies. Until then getLogoUrlByName
     * returns "".
     */
    private List<ExpressCompany> expressCompanies = new ArrayList<>();

    public SendOrderAdapter(Context context, List<JiJianBean> mData) {
        super(context, mData, R.layout.order_send_item);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, JiJianBean item, int position) {
        holder.setText(R.id.tv_express, item.getExpressCompanyName());
        holder.setText(R.id.tv_express_number, item.getExpressNo());
        // Divides the charge weight by 1000 as a double, e.g. 2500 gives "2.5kg". Integer division
        // would drop the fraction.
        holder.setText(R.id.tv_weight, (double) item.getChargeWeight() / 1000 + "kg");
        String postOrderAmount = "" + item.getPostOrderAmount();
        holder.setText(R.id.tv_daishoukuan_money, "¥ " + postOrderAmount);
        holder.setText(R.id.tv_station_name, item.getStationName());
        // A type outside 1 to 4 leaves the view untouched, so a recycled holder keeps the previous
        // row's text. Payment types outside 1 to 3 below behave the same way.
        switch (item.getPostOrderType()) {
            case 2:
                holder.setText(R.id.tv_lanjan_type, context.getString(R.string.station_post));
                break;
            case 1:
                holder.setText(R.id.tv_lanjan_type, context.getString(R.string.smart_box_post));
                break;
            case 3:
                holder.setText(R.id.tv_lanjan_type,context.getString(R.string.xiao_fei_xia_post));
                break;
            case 4:
                holder.setText(R.id.tv_lanjan_type,context.getString(R.string.at_station_post));
                break;
        }
        if (item.getPaymentType() == 1) {
            holder.setText(R.id.tv_pay_style, context.getString(R.string.spot_payment));
        } else if (item.getPaymentType() == 2) {
            holder.setText(R.id.tv_pay_style, context.getString(R.string.freight_collect));
        } else if (item.getPaymentType() == 3) {
            holder.setText(R.id.tv_pay_style, context.getString(R.string.monthly_statement));
        }

        // Paper waybills (type 1) hide the rl_send and ll_get sections. Any other value shows
        // them.
        if (item.getWayBillType() == 1) {
            holder.setTextRes(R.id.tv_miandan_style, R.string.paper_waybill);
            holder.setVisible(R.id.rl_send,false);
            holder.setVisible(R.id.ll_get,false);
        } else {
            holder.setTextRes(R.id.tv_miandan_style, R.string.electronic_waybill);
            holder.setVisible(R.id.rl_send,true);
            holder.setVisible(R.id.ll_get,true);
        }

        holder.setText(R.id.tv_send_people, item.getSenderName());
        holder.setText(R.id.tv_phone_number, item.getSenderMobile());
        holder.setText(R.id.tv_get_name, item.getReceiverName());
        holder.setText(R.id.tv_station_name, item.getStationName());
        holder.setText(R.id.tv_send_time, item.getUpdateTime());
        holder.setText(R.id.tv_operate_people, item.getOperatorName());
        holder.setText(R.id.tv_get_address_1, item.getReceiverFullAddress());

        // The icon view is loaded with the looked-up URL as is, even when it is empty. The
        // drawable fallback below applies only to the background request.
        String express_logo = getLogoUrlByName(item.getExpressCompanyName());
        Object object = express_logo;
        ImageView expressIcon = holder.getView(R.id.civ_icon);
        GlideLoader.load(context, object, expressIcon);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap();
        // An empty URL is replaced by R.drawable.commonlogo so the blurred background always has a
        // source image.
        object = !StringUtils.isNotEmpty(express_logo) ?
                R.drawable.commonlogo : object;
        requestBuilder.load(object);
        requestBuilder.apply(GlideLoader.defaultOptions);
        ImageView background = holder.getView(R.id.iv_background);
        // The last target is kept as a tag on the view. Clearing it cancels a load started for an
        // earlier row that used this recycled holder, so that load cannot overwrite this row's
        // background.
        Object previousTarget = background.getTag(R.id.iv_background);
        if (previousTarget instanceof SimpleTarget) {
            Glide.with(context).clear((SimpleTarget<?>) previousTarget);
        }
        SimpleTarget<Bitmap> backgroundTarget = requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Shrinks the bitmap using scale factor 10 and then blurs it. Glide then displays
                // the result in the background view.
                Bitmap bmp = BitmapUtils.scale(resource, 10);
                bmp = BitmapUtils.blur(bmp, 10, 10);
                ImageView iv_background = holder.getView(R.id.iv_background);
                Glide.with(context)
                        .load(bmp)
                        .into(iv_background);
            }
        });
        // Stores this target so the next bind of the same view can cancel it.
        background.setTag(R.id.iv_background, backgroundTarget);

        // ACTION_DIAL opens the dialer with the sender's number filled in from a tel: URI. It does
        // not place the call itself.
        holder.setOnClickListener(R.id.item_dispatch_call, view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + item.getSenderMobile());
            intent.setData(uri);
            context.startActivity(intent);
        });
    }

    public void setExpressCompanies(List<ExpressCompany> companies) {
        // A null list is ignored and the current entries stay. A non-null list replaces them by
        // copying into the existing list.
        if (companies != null) {
            expressCompanies.clear();
            expressCompanies.addAll(companies);
        }
    }

    /**
     * Linear search by exact name equality. The first company with a matching name supplies the
     * logo, later duplicates are ignored, and no match returns "".
     */
    private String getLogoUrlByName(String expressName) {
        if (expressCompanies != null)
            for (ExpressCompany express : expressCompanies) {
                if (express.getExpressName().equals(expressName)) {
                    return express.getLogoUrl();
                }
            }
        return "";
    }
}
