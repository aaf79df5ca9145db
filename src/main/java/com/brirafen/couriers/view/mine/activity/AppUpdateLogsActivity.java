/*
 * Shows the app's version history as a list. initContent attaches an AppUpdateLogAdapter to
 * versionList and then calls loadVersionLogs. That method fetches the logs from the user API and
 * appends them to the list; errors are shown as a toast.
 */
package com.brirafen.couriers.view.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.AppUpdateLogAdapter;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.AppUpdateLogsBinding;
import com.brirafen.courier.db.bean.VersionBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @类名： AppUpdateLogsActivity
 * @app的更新日志
 */
public class AppUpdateLogsActivity extends BaseManyActivity<AppUpdateLogsBinding, BaseView, BasePresenter> {

    /**
     * Backing list passed to the adapter; it starts empty and is only appended to, once per
     * successful load.
     */
    private List<VersionBean> versionList = new ArrayList<>();

    private AppUpdateLogAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.update_log);
    }

    @Override
    public void initContent() {
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppUpdateLogAdapter(this, versionList);
        viewBinding.recyclerView.setAdapter(adapter);

        // The adapter is set before the request, so the list shows empty until the reply arrives.
        loadVersionLogs();
    }

    /**
     * 加载版本日志
     */
    private void loadVersionLogs() {
        // Base params only, with a blank sign instead of RequestUtils.getToken().
        Map<String, String> resultMap = RequestUtils.getBaseParams(context);
        String sign = "";
        RequestBody body = RequestBodyBuilder.buildBody(resultMap, sign);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getVersionLogs(body))
                .subscribe(new ResponseCallback<List<VersionBean>>() {
                    @Override
                    public void onSuccess(List<VersionBean> versionBeans) {
                        // A null or empty reply leaves the list as it is and skips the redraw.
                        if (versionBeans != null && versionBeans.size() > 0) {
                            versionList.addAll(versionBeans);
                            // notifyDataSetChanged redraws the whole list after the append.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The server's error message is shown, and the list keeps whatever it
                        // held.
                        ToastUtils.show(context, msg);
                    }
                });
    }

    @Override
    protected AppUpdateLogsBinding createContentBinding() {
        return AppUpdateLogsBinding.inflate(getLayoutInflater());
    }

}
