/*
 * Shows the detail of one system message or announcement handed over in the launching Intent.
 * getTitleText reads the "come_page" extra into comePage and onViewsReady reads the serializable
 * beans, and initContent relies on both having run first: comePage 0 picks the message path,
 * anything else the announcement path. The message path fills either the bill layout with a row
 * list or the remind layout with an action button, chosen by the message type. Both paths then
 * post a read mark to the user API and ignore the reply.
 */
package com.brirafen.couriers.view.message.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.TextAdapter;
import app.courier.core.util.MoneyUtils;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.binding.SystemMessageInfoBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.SystemMessageBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.TextBean;
import com.brirafen.couriers.service.impl.UpdateService;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.mine.activity.ChargeActivity;
import com.brirafen.couriers.view.work.activity.CourierMessageActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 消息(公告)详情
 */
public class SystemMessageInfoActivity extends BaseManyActivity<SystemMessageInfoBinding, BaseView, BasePresenter> {

    /**
     * Read from the "SystemMessageBean" extra. When that extra is absent it stays null, and on the
     * message path initContent then shows no layout and sends no read mark.
     */
    private SystemMessageBean message;
    /**
     * 公告
     */
    private AnnouncementBean announcement;

    /**
     * 0 means message detail and any other value means announcement detail; only getTitleText
     * assigns it, from the "come_page" extra.
     */
    private int comePage = 0;

    /**
     * Rows for the bill list, appended by bindBillDetail in display order: pay type and order
     * number for type 1 only, then bill type, creation time, balance, and a remark for every type
     * above 1.
     */
    private List<TextBean> detailItems = new ArrayList<>();

    private TextAdapter adapter;

    @Override
    protected String getTitleText() {
        if (getIntent().hasExtra("come_page")) {
            comePage = getIntent().getIntExtra("come_page", 0);
        }
        // The title follows the same flag as initContent, so a page value of 0 or a missing extra
        // gives the message title.
        return getString(comePage == 0 ? R.string.message_details : R.string.announcement_details);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        if (getIntent().hasExtra("SystemMessageBean")) {
            message = (SystemMessageBean) getIntent().getSerializableExtra("SystemMessageBean");
        }
        if (getIntent().hasExtra("AnnouncementBean")) {
            announcement = (AnnouncementBean) getIntent().getSerializableExtra("AnnouncementBean");
        }
    }

    @Override
    protected void initContent() {
        // The message branch sends a read request after binding when its bean is present, whether
        // or not the bill or remind layout was filled; the announcement branch always sends one.
        if (comePage == 0) {
            if (message != null) {

                // Types 1, 2, 3, 4, 11, 14, 15 and 24 are account changes shown as a bill; every
                // other type, such as 5, 6, 7 or 9, is shown as a reminder.
                switch (message.getMsgType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 11:
                    case 24:
                    case 14:
                    case 15:
                        showBillView();
                        break;
                    default:
                        showRemindView();
                        break;
                }
                markMessageRead();
            }
        } else {
            showAnnouncementView();
            markAnnouncementRead();
        }
    }

    private void showAnnouncementView() {
        // The layout is made visible before the null check, so a missing announcement leaves an
        // empty, visible panel.
        viewBinding.announcementLayout.setVisibility(View.VISIBLE);
        if (announcement == null) {
            return;
        }
        // The content is HTML, rendered through Html.fromHtml so its tags become styled text.
        viewBinding.tvAnnouncement.setText(Html.fromHtml(announcement.getContent()));
    }

    @Override
    protected SystemMessageInfoBinding createContentBinding() {
        return SystemMessageInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * 显示计费消息
     */
    private void showBillView() {
        viewBinding.billLayout.setVisibility(View.VISIBLE);
        bindBillDetail();
    }

    /**
     * 显示提醒消息
     */
    private void showRemindView() {
        viewBinding.remindLayout.setVisibility(View.VISIBLE);
        bindRemindDetail();
    }

    /**
     * 绑定账单详情
     */
    private void bindBillDetail() {
        GlideLoader.load(SystemMessageInfoActivity.this, message.getPicUrl(), viewBinding.ivIcon);
        viewBinding.tvName.setText(message.getTwoName());
        // Types 1 and 3 add funds and get a plus sign; every other bill type gets a minus. Amounts
        // are in cents: changeFunds 1250 with type 2 shows "-" followed by
        // MoneyUtils.format(12.5).
        if (message.getMsgType() == 1 || message.getMsgType() == 3) {
            viewBinding.tvMoney.setText("+" + MoneyUtils.format(message.getChangeFunds() / 100F));
        } else {
            viewBinding.tvMoney.setText("-" + MoneyUtils.format(message.getChangeFunds() / 100F));
        }

        if (message.getMsgType() == 1) {
            TextBean payType = new TextBean();
            payType.setLeftName(getString(R.string.pay_type));
            // Pay mode 1 maps to Alipay and 2 to WeChat; any other mode leaves the row's value
            // unset.
            switch (message.getPayMode()) {
                case 1:
                    payType.setRightValue(getString(R.string.alipay));
                    break;
                case 2:
                    payType.setRightValue(getString(R.string.wechat));
                    break;
            }
            detailItems.add(payType);

            TextBean orderNum = new TextBean();
            orderNum.setLeftName(getString(R.string.order_no));
            orderNum.setRightValue(StringUtils.isEmpty(message.getOrderNumber()) ? getString(R.string.no_have) : message.getOrderNumber());
            detailItems.add(orderNum);
        }

        TextBean billType = new TextBean();
        billType.setLeftName(getString(R.string.bill_type));

        // Types 14 and 15 reach this method but match no case here, so the bill type row gets no
        // value for them.
        switch (message.getMsgType()) {
            case 1: {
                billType.setRightValue(getString(R.string.account_recharge));

            }
            break;
            case 3: {
                billType.setRightValue(getString(R.string.artificial_filling_money));

            }
            break;
            case 2: {
                billType.setRightValue(getString(R.string.timing_cut_payment));

            }
            break;
            case 4: {
                billType.setRightValue(getString(R.string.artificial_cut_payment));

            }
            break;
            case 11: {
                billType.setRightValue(getString(R.string.cost_of_renting));
            }
            break;
            case 24: {
                billType.setRightValue(getString(R.string.booking_fee));
            }
            break;
        }
        detailItems.add(billType);


        TextBean createTime = new TextBean();
        createTime.setLeftName(getString(R.string.create_time));
        createTime.setRightValue(StringUtils.isEmpty(message.getCreateBillTime()) ? getString(R.string.no_have) : message.getCreateBillTime());
        detailItems.add(createTime);


        TextBean funds = new TextBean();
        funds.setLeftName(getString(R.string.balance));
        // Balance is also stored in cents, so funds 5000 shows MoneyUtils.format(50.0) followed by
        // the currency suffix.
        funds.setRightValue(MoneyUtils.format(message.getFunds() / 100F) + getString(R.string.rmb));

        detailItems.add(funds);

        // Type 1 gets the pay-type and order-number rows instead of a remark; a blank remark shows
        // the no-have text.
        if (message.getMsgType() > 1) {
            TextBean remark = new TextBean();
            remark.setLeftName(getString(R.string.remark));
            remark.setRightValue(StringUtils.isNotEmpty(message.getRemark()) ? message.getRemark() : getString(R.string.no_have));
            detailItems.add(remark);
        }

        // The adapter is built only after all rows are added, so the list is complete when it
        // first draws.
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TextAdapter(context, detailItems);
        viewBinding.recyclerView.setAdapter(adapter);
    }

    private void bindRemindDetail() {
        GlideLoader.load(context, message.getPicUrl(), viewBinding.ivRemindIcon);
        viewBinding.tvRemindName.setText(message.getTwoName());
        viewBinding.tvHint.setVisibility(View.GONE);
        // The button label depends on the type: 7 bag handling, 5 recharge, 6 resend, 9 update;
        // other types hide the button entirely.
        switch (message.getMsgType()) {
            case 7: {
                viewBinding.btnAction.setText(R.string.bag_handing);
            }
            break;
            case 5: {
                viewBinding.btnAction.setText(R.string.recharge);
            }
            break;
            case 6: {
                viewBinding.btnAction.setText(R.string.resend_msm);
            }
            break;
            case 9: {
                viewBinding.btnAction.setText(R.string.update_now);
            }
            break;
            default:
                viewBinding.btnAction.setVisibility(View.GONE);
                break;
        }
        viewBinding.tvRemindTime.setText(message.getCreateBillTime());
        viewBinding.tvRemindContent.setText(message.getRemindContent());
        // The click handler switches on the type again: 5 opens recharge, 6 opens courier messages
        // and 9 starts the update, while type 7 has a label but no case here, so its tap does
        // nothing.
        viewBinding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (message.getMsgType()) {
                    case 5: {
                        startActivity(new Intent(context, ChargeActivity.class));
                    }
                    break;
                    case 6: {
                        startActivity(new Intent(context, CourierMessageActivity.class));
                    }
                    break;
                    case 9: {
                        // Storage read and write permissions are requested first; when the request
                        // emits, UpdateService is started with type 10 and page 1.
                        new RxPermissions(SystemMessageInfoActivity.this)
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new PermissionObserver() {
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        startService(new Intent(context, UpdateService.class)
                                                .putExtra("type", 10).putExtra("page", 1));
                                    }
                                });

                    }
                    break;
                }
            }
        });
    }

    /**
     * 标记公告已读
     */
    private void markAnnouncementRead() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        // The announcement's id goes into the base params as a string under AnnouncementId, and
        // the body is built with the user token.
        params.put("AnnouncementId", "" + announcement.getAnnouncementId());
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        // Both callbacks are empty: whether the mark succeeds or fails, the screen does not
        // change.
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().readAnnouncement(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean s) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * 标记消息已读
     */
    private void markMessageRead() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        // The message is identified by its UniqueId; as with the announcement mark, the reply is
        // ignored.
        params.put("UniqueId", "" + message.getUniqueId());
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().readMessage(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean s) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
