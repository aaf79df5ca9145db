/*
 * Refreshes the stored province, city and area tables from the server each time the service is
 * started. A sync runs only when the current user has an account ID and a first station ID that
 * are both non-empty and not "0". The response replaces all stored area data, without the entries
 * for Hong Kong, Macau and Taiwan, and the cities and areas nested in the provinces are flattened
 * into their own tables.
 */
package com.brirafen.couriers.service.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.db.entity.Areas;
import com.brirafen.courier.db.entity.Citys;
import com.brirafen.courier.db.entity.Province;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.storage.AreaDbUtil;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class TakeServiceDataService extends Service {

    private Context context;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        startSync();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startSync() {
        UserInfo userInfo = UserInfoDbUtil.loadCurrentUser();
        // Each failed check returns with only a log line; "0" counts as no account.
        if (userInfo == null || StringUtils.isEmpty(userInfo.getAccountId()) || userInfo.getAccountId().equals("0")) {
            Log.e("TGA", "startTakeServiceData----------->用户为空");
            return;
        }

        if (userInfo.getStationFirst() == null) {
            Log.e("TGA", "startTakeServiceData----------->站点为空a");
            return;
        }

        if (StringUtils.isEmpty(userInfo.getStationFirst().getStationId()) || userInfo.getStationFirst().getStationId().equals("0")) {
            Log.e("TGA", "startTakeServiceData----------->站点为空b");
            return;
        }

        //同步基础数据
		Log.e("TGA", "----------->开始同步基础数据");
        syncBaseData();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void syncBaseData() {
        Map<String, String> mapParams = RequestUtils.getBaseParams(context);
        RequestBody body = RequestBodyBuilder.buildBody(mapParams, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getAreaList(body)).subscribe(new ResponseCallback<List<Province>>() {
            @Override
            public void onSuccess(List<Province> data) {
                // Stored rows are cleared before the null check, so a null or empty list leaves
                // the tables empty, while a failed request leaves them untouched.
                AreaDbUtil.deleteAll();
                if (data != null && data.size() > 0) {
                    // Removing by index shifts later items left, so i steps back to recheck the
                    // same slot. For [A, Hong Kong, Macau, B], i=1 removes Hong Kong, then i=1
                    // again removes Macau, leaving [A, B].
                    for (int i = 0; i < data.size(); i ++) {
                        if (data.get(i).getName().contains("香港") || data.get(i).getName().contains("澳门") || data.get(i).getName().contains("台湾")) {
                            data.remove(i);
                            i--;
                        }
                    }
                    AreaDbUtil.saveProvinces(data);
                    List<Citys> citys = new ArrayList<>();
                    List<Areas> areas = new ArrayList<>();
                    // Cities and areas come only from the filtered provinces, so the removed
                    // regions' children are not saved.
                    for (int i = 0; i < data.size(); i ++) {
                        citys.addAll(data.get(i).getCity());
                        for (int j = 0; j < data.get(i).getCity().size(); j ++) {
                            areas.addAll(data.get(i).getCity().get(j).getArea());
                        }
                    }
                    AreaDbUtil.saveCitys(citys);
                    AreaDbUtil.saveAreas(areas);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {

            }
        });
    }
}
