package com.brirafen.dynetlib.http.rx;

import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.dynetlib.http.DyRequestApi;
import com.brirafen.dynetlib.http.execption.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class HttpTransformers {

    // 线程调度转换器
    static final ObservableTransformer SCHEDULER_TRANSFORMER = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return (ObservableTransformer<T, T>) SCHEDULER_TRANSFORMER;
    }

    /**
     * HttpResponse线程调度
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<HttpResponse<T>, HttpResponse<T>> applyHttpResponseSchedulers() {
        return (ObservableTransformer<HttpResponse<T>, HttpResponse<T>>) SCHEDULER_TRANSFORMER;
    }

    /**
     * 提取数据并处理错误
     */
    public static <T> ObservableTransformer<HttpResponse<T>, T> extractData() {
        return new ObservableTransformer<HttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
                return upstream.map(new Function<HttpResponse<T>, T>() {
                    @Override
                    public T apply(HttpResponse<T> response) throws ApiException {
                        if (response.isSuccessful()) {
                            if (response.getData() == null) {
                                throw new ApiException(5001, response.getMessage());
                            } else {
                                return response.getData();
                            }
                        } else if (response.getCode() == 401
                                || response.getCode() == 403
                                || response.getCode() == 406) {
                            DyRequestApi.Companion.getInstance().onTokenInvalid();
                            throw new ApiException(4001, response.getMessage());
                        } else {
                            throw new ApiException(response.getCode(), response.getMessage());
                        }
                    }
                });
            }
        };
    }
}
