package com.brirafen.dynetlib.http

import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.dynetlib.http.download.DownloadListener
import com.brirafen.dynetlib.http.rx.HttpTransformers
import com.brirafen.dynetlib.monitor.DyMonitor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * Builds the Retrofit services of the app's servers and sends the logged-in user's token with
 * every request.
 */
class DyRequestApi {

    @Volatile
    private var token: String? = null

    fun setToken(token: String?) {
        this.token = token
    }

    fun <T> createApi(cls: Class<T>, baseUrl: String, vararg interceptors: Interceptor): T {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val current = token
            chain.proceed(if (current.isNullOrEmpty()) chain.request()
            else chain.request().newBuilder().header("Token", current).build())
        }
        interceptors.forEach { client.addInterceptor(it) }
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls)
    }

    /**
     * The server answered 401, 403 or 406: the token is dropped and the app is told that the
     * login has expired.
     */
    fun onTokenInvalid() {
        token = null
        DyMonitor.instance.onLoginExpired()
    }

    companion object {

        val instance: DyRequestApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DyRequestApi() }

        /**
         * Writes the body to destFileDir/destFileName off the main thread, then tells the
         * listener on the main thread.
         */
        fun download(observable: Observable<ResponseBody>, destFileDir: String, destFileName: String, listener: DownloadListener<File>) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { body ->
                        val dir = File(destFileDir)
                        dir.mkdirs()
                        val file = File(dir, destFileName)
                        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                        file
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ listener.onSuccess(it) }, { listener.onError(it) })
        }

        /**
         * Delivers on the main thread, then keeps only the Data of a successful answer; other
         * answers end in an ApiException.
         */
        fun <T> transform(observable: Observable<HttpResponse<T>>?): Observable<T>? {
            return observable?.compose(HttpTransformers.applyHttpResponseSchedulers<T>())
                    ?.compose(HttpTransformers.extractData<T>())
        }

        fun <T> schedule(observable: Observable<T>): Observable<T> {
            return observable.compose(HttpTransformers.applySchedulers<T>())
        }
    }
}
