/*
 * Shows an agreement, a rule or a linked page, chosen by the web_type intent extra, in a WebView
 * or, for type 3, as plain text. getTitleText reads web_type into webType and picks the title.
 * onViewsReady and initContent then branch on webType, so they depend on getTitleText having run
 * first. Types -1 and 4 use the link extra and 3 uses the CouponRule extra; every other value asks
 * the server for a URL by type and loads it. onDestroy blanks, detaches and destroys the WebView.
 */
package com.brirafen.couriers.view.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityWebViewBinding;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.ServerSettings;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.MyRule;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 具体使用地方：<br>
 * 1.注册协议
 */
public class WebViewActivity extends BaseManyActivity<ActivityWebViewBinding, BaseView, BasePresenter> {

    /**
     * Assigned only in getTitleText and stays 0 until then.
     */
    int webType;
    /**
     * Starts as the ServerSettings agreement page and is replaced by the link extra or the
     * server's URL.
     */
    String agreementUrl = ServerSettings.agreementPage();
    String couponRule = "";

    @Override
    protected void onViewsReady() {
        super.onViewsReady();

        if (webType == -1) {
            agreementUrl = getIntent().getStringExtra("link");
        } else if (webType == 3) {
            couponRule = getIntent().getStringExtra("CouponRule");
            // Type 3 swaps the WebView for the plain-text rule view.
            viewBinding.webView.setVisibility(View.GONE);
            viewBinding.ruleText.setVisibility(View.VISIBLE);
            viewBinding.ruleText.setText(couponRule);
        } else if (webType == 4) {
            agreementUrl = getIntent().getStringExtra("link");
        } else {
            // Covers 0, 1, 2 and any other value not handled above, with the server choosing the
            // URL from Type.
            requestAgreementUrl();
        }
    }

    @Override
    protected String getTitleText() {
        // A missing extra defaults to 0, the register agreement title. Values other than 0 to 4,
        // such as -1 or 7, get the announcement title.
        webType = getIntent().getIntExtra("web_type", 0);
        if (webType == 0) {
            return getString(R.string.box_register_agreement);
        } else if (webType == 1) {
            return getString(R.string.coupon_agreement);
        } else if (webType == 2) {
            return getString(R.string.lease_agreement);
        } else if (webType == 3) {
            return getString(R.string.coupon_use_agreement);
        } else if (webType == 4) {
            return getString(R.string.main_ad);
        }
        return getString(R.string.announcement_details);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initContent() {
        WebSettings webSetting = viewBinding.webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);
        // The application cache is capped at 1024 * 1024 bytes, in an app-private directory.
        webSetting.setAppCacheMaxSize(1024 * 1024);
        webSetting.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        viewBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // For -1 and 4 this loads whatever agreementUrl holds at this point: the default page,
        // unless onViewsReady has already replaced it with the link extra.
        if (webType == -1) {
            loadAgreementUrl();
        } else if (webType == 4) {
            loadAgreementUrl();
        }
    }

    /**
     * 请求加载协议链接
     */
    private void requestAgreementUrl() {
        Map parmas = RequestUtils.getBaseParams(mContext);
        // The server gets webType as a string under Type, along with the base parameters and the
        // token.
        parmas.put("Type", webType + "");
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmas, RequestUtils.getToken());
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getRule(requestBody)).subscribe(new ResponseCallback<MyRule>() {
            @Override
            public void onSuccess(MyRule ruleData) {
                // A null result leaves the WebView without a page.
                if (ruleData != null) {
                    agreementUrl = ruleData.getUrl();
                    loadAgreementUrl();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Any error shows the message and closes the screen.
                ToastUtils.showLong(mContext, message);
                finish();
                Log.e("TGA", code + "-getCourierGetMoney-" + message);
            }
        });
    }

    private void loadAgreementUrl() {
        viewBinding.webView.loadUrl(agreementUrl);
    }

    @Override
    protected ActivityWebViewBinding createContentBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, cleared and detached from its parent before destroy() and before
        // the superclass teardown, so it is no longer part of the layout when it is destroyed.
        viewBinding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        viewBinding.webView.setTag(null);
        viewBinding.webView.clearHistory();
        ((ViewGroup) viewBinding.webView.getParent()).removeView(viewBinding.webView);
        viewBinding.webView.destroy();
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
