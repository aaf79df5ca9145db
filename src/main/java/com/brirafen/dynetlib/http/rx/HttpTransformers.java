package com.brirafen.dynetlib.http.rx;

import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.dynetlib.http.DyRequestApi;
import com.brirafen.dynetlib.http.execption.ApiException;

import io.reactivex.g;
import io.reactivex.j;
import io.reactivex.k;
import io.reactivex.q.e_2;

public class HttpTransformers {

    // 线程调度转换器
    static final k SCHEDULER_TRANSFORMER = new k() {
        @Override
        public j a(g upstream) {
            return upstream.E(io.reactivex.u.a.b())
                    .L(io.reactivex.u.a.b())
                    .w(io.reactivex.p.b.a.a());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> k<T, T> applySchedulers() {
        return (k<T, T>) SCHEDULER_TRANSFORMER;
    }

    /**
     * HttpResponse线程调度
     */
    @SuppressWarnings("unchecked")
    public static <T> k<HttpResponse<T>, HttpResponse<T>> applyHttpResponseSchedulers() {
        return (k<HttpResponse<T>, HttpResponse<T>>) SCHEDULER_TRANSFORMER;
    }

    /**
     * 提取数据并处理错误
     */
    public static <T> k<HttpResponse<T>, T> extractData() {
        return new k<HttpResponse<T>, T>() {
            @Override
            public j<T> a(g<HttpResponse<T>> upstream) {
                return upstream.u(new e_2<HttpResponse<T>, T>() {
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
