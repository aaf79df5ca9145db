package com.brirafen.dynetlib.monitor

import android.app.Application
import com.brirafen.dynetlib.bean.request.MonitorParams
import com.brirafen.dynetlib.http.listener.LoginExpiredListener

/**
 * Holds what the app hands in at its start: the monitor's address, the app's names, and the
 * listener that is told when the server reports the login as expired.
 */
class DyMonitor {

    private var application: Application? = null
    private var url: String? = null
    private var params: MonitorParams? = null
    private var loginExpiredListener: LoginExpiredListener? = null

    fun init(application: Application, url: String, params: MonitorParams, listener: LoginExpiredListener) {
        this.application = application
        this.url = url
        this.params = params
        this.loginExpiredListener = listener
    }

    fun onLoginExpired() {
        loginExpiredListener?.onLoginExpired()
    }

    companion object {
        val instance: DyMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DyMonitor() }
    }
}
