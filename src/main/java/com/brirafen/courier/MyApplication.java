/*
 * Starts the app: a static block sets SmartRefreshLayout's default header and footer before any
 * layout exists, and onCreate stores the singleton, then initialises the ZXing, speech, push,
 * OpenCV, ZViewManager, WeChat, crash-report and network-monitor SDKs in that order. The logged-in
 * user is cached in userInfo, refilled from UserInfoStorage by getUserInfo and read by getToken.
 * onLoginExpired empties both the storage and the cache and returns the user to LoginActivity.
 */
package com.brirafen.courier;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.courier.core.util.ActivityUtils;
import app.courier.core.util.AppConstants;
import app.courier.core.util.AppInitializer;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.activity.ActivityStack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

import com.ixvoro.android.zviewsudiyi.core.ZViewManager;
import com.brirafen.courier.data.storage.UserInfoStorage;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.ServerSettings;
import com.brirafen.dynetlib.bean.request.MonitorParams;
import com.brirafen.dynetlib.http.listener.LoginExpiredListener;
import com.brirafen.dynetlib.monitor.DyMonitor;
import com.brirafen.entrance.login.LoginActivity;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tower.courier.R;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class MyApplication extends MultiDexApplication implements LoginExpiredListener {
    static {
        //使用default构造器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs for each layout that asks for a default header, so every such layout gets a
                // transparent primary colour and a black accent at the moment its header is built.
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.black);//全局设置主题颜色
                ClassicsHeader header = new ClassicsHeader(context);
                header.setSpinnerStyle(SpinnerStyle.Translate);
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter header = new ClassicsFooter(context);
                header.setSpinnerStyle(SpinnerStyle.Translate);
                return header;
            }
        });
    }

    private static MyApplication sInstance;

    /**
     * Throws IllegalStateException instead of returning null when called before onCreate has
     * stored the instance.
     */
    public static MyApplication getInstance() {
        if (null == sInstance) {
            throw new IllegalStateException("Not yet initialized");
        }
        return sInstance;
    }
    /**
     * Volatile so a write on one thread is seen by reads on others; null means no user is cached
     * and makes the next getUserInfo call reload.
     */
    public volatile UserInfo userInfo;
    public IWXAPI wxApi;

    /**
     * 初始化ZXing库
     */
    private void initZXing() {
        ZXingLibrary.initDisplayOpinion(this);
    }


    /**
     * 初始化组件
     */
    private void initAppComponents() {
        AppInitializer.getInstance().init(this);
    }

    private void initSpeech() {
        SpeechUtility.createUtility(MyApplication.this, "appid=IFLYTEK_APP_ID");
        Setting.setShowLog(false);
    }

    @Override
    public void onLoginExpired() {
        // Skipped entirely while LoginActivity is already on top, so repeated expiry reports do
        // not clear data or relaunch the login screen again.
        if (!ActivityUtils.isTopActivity(MyApplication.getInstance(), LoginActivity.class.getName())) {
            // getUserInfo may reload from storage here; the accountId string is parsed as an int
            // to name the JPush alias to remove.
            if (MyApplication.getInstance().getUserInfo() != null)
                JPushInterface.deleteAlias(this, Integer.parseInt(getInstance().getUserInfo().getAccountId()));
            // Storage is cleared before the cached field is nulled; in the other order, a
            // getUserInfo call in between would reload the old user from storage.
            UserInfoStorage.clearUserInfo();
            getInstance().userInfo = null;
            //登录过期
            ToastUtils.show(this, "登录状态过期，请重新登录");
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // Application context, not from an Activity.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Runs after the start so the rest of the activity stack is finished while
            // LoginActivity is kept.
            ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
        }
    }

    public String getToken() {
        UserInfo info = getUserInfo();
        // Returns an empty string instead of null when there is no user.
        return info == null ? "" : info.getToken();
    }

    public UserInfo getUserInfo() {
        // A cached user whose accountId is empty counts as absent and triggers a reload, so while
        // the cache stays empty each call goes back to UserInfoStorage.
        if (userInfo == null || StringUtils.isEmpty(userInfo.getAccountId())) {
            userInfo = UserInfoStorage.getUserInfo();
        }
        return userInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Set before the SDK setup below so getInstance works for any code those calls run.
        sInstance = this;
        initZXing();
        initSpeech();
        initAppComponents();
        //JPush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);            // 初始化 JPush
        //OpenCv
        org.opencv.android.OpenCVLoader.initDebug();
        try {
            ZViewManager.init(getApplicationContext());
        } catch (IllegalArgumentException e) {
            // ZView is given no app id, so it refuses to start; the app comes up without it.
        }

        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        wxApi.registerApp("WECHAT_APP_ID");


        //腾讯Bugly
        CrashReport.initCrashReport(getApplicationContext(), AppConstants.BUGLY_APP_ID, false);
        // 网络监控
        DyMonitor.Companion.getInstance().init(this, ServerSettings.monitorServer(),
                        new MonitorParams(getString(R.string.app_name) + "_Android", "CTKDY_Android"), this);
    }

}
