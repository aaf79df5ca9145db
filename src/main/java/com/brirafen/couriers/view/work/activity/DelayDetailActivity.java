/*
 * Lists the delay or delivery records of one parcel. The parcel is identified by the express
 * number, send order id and express company id that initContent reads from the launching intent,
 * as sent by DispatchInfoActivity. initContent attaches DelayAdapter to the delays list, and
 * loadDelays later appends the server result to that same list. For that reason the list must not
 * be replaced, only changed in place.
 */
package com.brirafen.couriers.view.work.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DelayAdapter;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityDelayDetailBinding;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.bean.DelayBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.SwipeItemLayout;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

public class DelayDetailActivity extends BaseManyActivity<ActivityDelayDetailBinding, BaseView, BasePresenter> {

    /**
     * Owned by this activity but shared with DelayAdapter, which renders it. Records are only ever
     * appended.
     */
    List<DelayBean> delays = new ArrayList<>();
    private DelayAdapter adapter;
    private String orderId;
    private String sendOrderId;
    private int expressCompanyId;

    private LoadingDialog loadingDialog;

    /**
     * Shows the dialog, signs the parameters with the logged-in user's token through
     * RequestSigner, and posts them as a JSON body. Without stored user info, no request is made
     * and the dialog is hidden again.
     */
    private void loadDelays() {
        showLoading();
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            hideLoading();
            return;
        }
        java.util.Map<String, String> paramsMap = RequestUtils.getBaseParams(context);
        paramsMap.put("ExpressNo", orderId);
        paramsMap.put("SendOrderId", sendOrderId);
        // The company id is an int in the intent, and concatenating it with "" turns it into the
        // string the parameter map needs. A missing extra sends "0".
        paramsMap.put("ExpressCompanyId", expressCompanyId + "");
        RequestSigner.sign(paramsMap, userInfo.getToken());
        okhttp3.RequestBody encodeBody = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(paramsMap));

        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getDelayList(encodeBody)).subscribe(new ResponseCallback<List<DelayBean>>() {

            @Override
            public void onSuccess(List<DelayBean> reports) {
                // Stops before touching the dialog or adapter when the context is gone.
                if (context == null) {
                    return;
                }
                hideLoading();
                if (reports != null) {
                    // New records are appended to the shared list and the adapter is told to
                    // redraw. A null result leaves the list unchanged.
                    delays.addAll(reports);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                ToastUtils.show(context, msg);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.delivery_record);
    }

    @Override
    protected void initContent() {
        orderId = getIntent().getStringExtra("OrderId");
        sendOrderId = getIntent().getStringExtra("SendOrderId");
        // 0 is the fallback when the launcher did not pass a company id.
        expressCompanyId = getIntent().getIntExtra("ExpressCompanyId", 0);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DelayAdapter(context, delays);
        // The swipe touch listener lets rows using SwipeItemLayout be swiped open.
        viewBinding.recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        viewBinding.recyclerView.setAdapter(adapter);
        loadDelays();
    }

    @Override
    protected ActivityDelayDetailBinding createContentBinding() {
        return ActivityDelayDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void showLoading() {
        // The dialog is created lazily on the first load and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so it is harmless to call when
        // nothing was shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
