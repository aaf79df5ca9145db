/*
 * Keeps one shared helper that lazily creates and caches API clients through DyRequestApi, all
 * aimed at ServerSettings.appServer(). Companion functions wrap DyRequestApi: unwrapResponse turns
 * an Observable of HttpResponse envelopes into one of payloads, applySchedulers delegates
 * scheduling and downloadFile writes a response body to a file. The cached getters build each
 * client once using a double null check around a lock on the class object, so concurrent first
 * calls create a single client. getProgressApi is not cached because its interceptor is tied to
 * the listener passed in.
 */
package com.brirafen.courier.net

import com.brirafen.courier.net.api.CourierApi
import com.brirafen.courier.net.api.ExpressNoQueryService
import com.brirafen.courier.net.api.FileDownloadService
import com.brirafen.courier.net.api.LeaseOrderApi
import com.brirafen.courier.net.interceptor.HeaderInterceptor
import com.brirafen.courier.net.interceptor.TokenInterceptor
import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.download.DownloadListener
import com.brirafen.dynetlib.http.download.ProgressInterceptor
import com.brirafen.dynetlib.http.download.ProgressListener
import io.reactivex.Observable
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

/**
 * @Description 网络请求封装
 */
class HttpApiHelper {

    companion object {

        /**
         * SYNCHRONIZED mode builds the helper under a lock on first access, and every later read
         * returns that same object.
         */
        val instance: HttpApiHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpApiHelper()
        }

        fun downloadFile(observable: Observable<ResponseBody>, destFileDir: String, destFileName: String, mListener: DownloadListener<File>) {
            DyRequestApi.download(observable, destFileDir, destFileName, mListener)
        }

        /**
         * The !! turns a null result from transform into a NullPointerException instead of
         * returning a nullable Observable.
         */
        fun <T> unwrapResponse(observable: Observable<HttpResponse<T>>?): Observable<T> {
            return DyRequestApi.transform(observable)!!
        }

        fun <T> applySchedulers(observable: Observable<T>): Observable<T> {
            return DyRequestApi.schedule(observable)
        }
    }

    /**
     * Each client stays null until its getter first runs.
     */
    private var userApi: CourierApi? = null
    private var courierApi: ExpressNoQueryService? = null
    private var accountApi: LeaseOrderApi? = null

    /**
     * The outer check skips the lock once the client exists; the inner check stops a second thread
     * that waited on the lock from building another client.
     */
    fun getUserApi(): CourierApi {
        if (userApi == null)
            synchronized(HttpApiHelper::class.java) {
                if (userApi == null) {
                    // NONE level keeps request and response headers and bodies out of the log for
                    // every call on this client.
                    userApi = DyRequestApi.instance.createApi(CourierApi::class.java, ServerSettings.appServer(), HeaderInterceptor(), HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    })
                }
            }
        return userApi!!
    }

    fun getAccountApi(): LeaseOrderApi {
        if (accountApi == null)
            synchronized(HttpApiHelper::class.java) {
                if (accountApi == null) {
                    accountApi = DyRequestApi.instance.createApi(LeaseOrderApi::class.java, ServerSettings.appServer(), HeaderInterceptor(), HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    })
                }
            }
        return accountApi!!
    }

    /**
     * A new client is built on every call with only the progress interceptor, so no header or
     * logging interceptor applies to downloads.
     */
    fun getProgressApi(listener: ProgressListener): FileDownloadService {
        return DyRequestApi.instance.createApi(
                FileDownloadService::class.java,
                ServerSettings.appServer(),
                ProgressInterceptor(listener))
    }


    fun getCourierApi(): ExpressNoQueryService {
        if (courierApi == null)
            synchronized(HttpApiHelper::class.java) {
                if (courierApi == null) {
                    // This is the only cached client that also adds TokenInterceptor.
                    courierApi = DyRequestApi.instance.createApi(ExpressNoQueryService::class.java, ServerSettings.appServer(),
                            HeaderInterceptor(), HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE },
                            TokenInterceptor())
                }
            }
        return courierApi!!
    }

}
