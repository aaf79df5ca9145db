/*
 * Shows one dispatch order. onViewsReady takes the send order id from the intent, and initContent
 * calls loadInfo to fetch the order from the user API. On success the order is kept in orderInfo
 * and bindInfo copies it into the header, the text rows and the photo preview. The delivery-record
 * link stays inactive until orderInfo is set. It then opens DelayDetailActivity with the order's
 * SendOrderId, ExpressNo (under the OrderId key) and ExpressCompanyId. A loading dialog covers the
 * request and is also dismissed in onDestroy.
 */
package com.brirafen.couriers.view.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.courier.core.util.BitmapUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityDispatchInfoBinding;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.DispatchOrderBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.ImagePreviewDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 派件单详情
 */

public class DispatchInfoActivity extends BaseManyActivity<ActivityDispatchInfoBinding, BaseView, BasePresenter> {

    private LoadingDialog loadingDialog;

    private String sendOrderId;
    private DispatchOrderBean orderInfo;

    /**
     * The dialog is created once on first use and reused.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.order_detail);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // The field stays null unless the launcher passed SendOrderId. loadInfo sends whatever
        // value it holds.
        if (getIntent().hasExtra("SendOrderId")) {
            sendOrderId = getIntent().getStringExtra("SendOrderId");
        }
    }

    @Override
    protected void initContent() {
        viewBinding.tvDeliveryRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing until loadInfo has delivered an order, because the extras
                // come from orderInfo.
                if (orderInfo != null) {
                    // The extra keys match what DelayDetailActivity reads. The express number is
                    // passed under OrderId.
                    context.startActivity(new Intent(context, DelayDetailActivity.class).putExtra("SendOrderId", orderInfo.getSendOrderId()).putExtra("OrderId", orderInfo.getExpressNo()).putExtra("ExpressCompanyId", orderInfo.getExpressCompanyId()));
                }
            }
        });
        loadInfo();
    }

    @Override
    protected ActivityDispatchInfoBinding createContentBinding() {
        return ActivityDispatchInfoBinding.inflate(getLayoutInflater());
    }

    private void loadInfo() {
        showLoading();
        Map<String, String> paramsMap = RequestUtils.getBaseParams(context);
        paramsMap.put("SendOrderId", sendOrderId);
        // The body is built from the base params plus SendOrderId and signed with
        // RequestUtils.getToken().
        RequestBody verifyBody = RequestBodyBuilder.buildBody(paramsMap, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getDispatchOrder(verifyBody)).subscribe(new ResponseCallback<DispatchOrderBean>() {
            @Override
            public void onSuccess(DispatchOrderBean orderBean) {
                // A late response after the screen closes is dropped before touching the dialog or
                // views.
                if (isDestroyed()) {
                    return;
                }
                hideLoading();
                orderInfo = orderBean;
                bindInfo();
            }

            @Override
            public void onError(int code, String msg) {
                if (isDestroyed()) {
                    return;
                }
                // On error the dialog is closed, and the fields keep their layout defaults.
                hideLoading();
            }
        });
    }

    private void bindInfo() {
        if (viewBinding.layoutHeader == null) {
            return;
        }
        // Guards against a null order from the server, so no field below reads a missing order.
        if (orderInfo == null) {
            return;
        }
        // The logo is loaded twice. It goes as-is into ivCompanyLogo, and it is fetched as a
        // bitmap to build the header background.
        GlideLoader.load(context, orderInfo.getExpressCompanyLogo(), viewBinding.ivCompanyLogo);
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
        // An empty logo URL falls back to the bundled commonlogo drawable, so the header always
        // gets a background.
        requestBuilder.load(StringUtils.isNotEmpty(orderInfo.getExpressCompanyLogo()) ? orderInfo.getExpressCompanyLogo() : R.drawable.commonlogo);
        requestBuilder.apply(GlideLoader.defaultOptions);
        requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // The bitmap is scaled and then blurred through BitmapUtils before it is set as
                // the header background behind the order details.
                bitmap = BitmapUtils.scale(bitmap, 10);
                bitmap = BitmapUtils.blur(bitmap, 3, 10);
                Drawable bd = new BitmapDrawable(bitmap);
                viewBinding.layoutHeader.setBackground(bd);
            }
        });
        viewBinding.tvExpressNo.setText(String.format(getString(R.string.express_no), orderInfo.getExpressNo()));
        viewBinding.tvContact.setText(String.format(getString(R.string.contact_way), orderInfo.getReceiverMobile()));
        viewBinding.tvCompanyName.setText(orderInfo.getExpressCompanyName());
        viewBinding.tvStationName.setText(getString(R.string.station_name) + orderInfo.getStationName());
        viewBinding.tvPickupCode.setText(getString(R.string.pickup_code) + orderInfo.getPassword());
        // Joins the device code, subsidiary code and cell number with "-". An empty subsidiary
        // leaves an empty middle, as in "A01--12".
        viewBinding.tvCellInfo.setText(orderInfo.getDeviceCode() + "-" + (StringUtils.isEmpty(orderInfo.getSubsidiaryCode()) ? "" : orderInfo.getSubsidiaryCode()) + "-" + orderInfo.getCellSn());
        viewBinding.tvMsgStatus.setText(orderInfo.getMsgStatusCn());
        viewBinding.tvExpressOutType.setText(orderInfo.getExpressOutTypeCn());

        viewBinding.tvPickUpUser.setText(getString(R.string.pick_up_user) + orderInfo.getExpressOutOperator());

        // The pick-up time row is shown only for orders marked as taken out. Otherwise it is
        // hidden.
        if (orderInfo.isExpressOut()) {
            viewBinding.tvExpressOutTime.setText(StringUtils.isNotEmpty(orderInfo.getExpressOutTime()) ? orderInfo.getExpressOutTime() : "");
        } else {
            viewBinding.tvExpressOutTime.setVisibility(View.GONE);
        }

        viewBinding.tvExpressInTime.setText(orderInfo.getExpressInTime());
        viewBinding.tvDeliveryUser.setText(getString(R.string.delivery_user) + MyApplication.getInstance().getUserInfo().getAccountMobile());

        // The address and notice rows are hidden when their value is empty, instead of showing a
        // bare label.
        if (StringUtils.isNotEmpty(orderInfo.getDeviceGroupAddress())) {
            viewBinding.tvDeviceAddress.setText(getString(R.string.smart_box_address) + orderInfo.getDeviceGroupAddress());
        } else {
            viewBinding.tvDeviceAddress.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(orderInfo.getNoticeWay())) {
            viewBinding.tvNoticeType.setText(getString(R.string.notice_type) + orderInfo.getNoticeWay());
        } else {
            viewBinding.tvNoticeType.setVisibility(View.GONE);
        }

        // Photo holds one or more URLs separated by commas. The preview dialog receives all of
        // them and opens at the first one.
        if (StringUtils.isEmpty(orderInfo.getPhoto())) {
            viewBinding.ivPhoto.setVisibility(View.GONE);
        } else {
            viewBinding.ivPhoto.setVisibility(View.VISIBLE);
            viewBinding.ivPhoto.setOnClickListener(view -> {
                List<String> urlList = new ArrayList<>();
                String[] items = orderInfo.getPhoto().split(",");
                for (int index = 0; index < items.length; index++) {
                    urlList.add(items[index]);
                }
                new ImagePreviewDialog((Activity) context, urlList, viewBinding.ivPhoto, 0);
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the screen is destroyed mid-request.
        hideLoading();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
