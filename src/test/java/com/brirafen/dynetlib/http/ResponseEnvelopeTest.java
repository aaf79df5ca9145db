package com.brirafen.dynetlib.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.dynetlib.bean.request.MonitorParams;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.brirafen.dynetlib.http.rx.HttpTransformers;
import com.brirafen.dynetlib.monitor.DyMonitor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class ResponseEnvelopeTest {

    private final List<String> outcomes = new ArrayList<>();
    private int expired;

    private void answer(int code, String data) {
        Observable.just(new HttpResponse<>(true, code, "msg" + code, "2026-01-01 00:00:00", data))
                .compose(HttpTransformers.<String>extractData())
                .subscribe(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        outcomes.add("ok " + value);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        outcomes.add(errorCode + " " + msg);
                    }
                });
    }

    @Test
    public void successGivesTheDataAndOtherCodesTheServersError() {
        answer(200, "box");
        answer(200, null);
        answer(500, "box");
        assertEquals("[ok box, 5001 msg200, 500 msg500]", outcomes.toString());
    }

    @Test
    public void expiredLoginCodesReachTheListenerHandedToTheMonitor() {
        DyMonitor.Companion.getInstance().init(new Application(), "https://api.example",
                new MonitorParams("app_Android", "CTKDY_Android"), () -> expired++);
        answer(401, "box");
        answer(403, "box");
        answer(406, "box");
        answer(404, "box");
        assertEquals(3, expired);
        assertEquals("[4001 msg401, 4001 msg403, 4001 msg406, 404 msg404]", outcomes.toString());
    }
}
