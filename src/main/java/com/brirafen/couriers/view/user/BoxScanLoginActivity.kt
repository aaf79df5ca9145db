/*
 * Shows a QR code built from the account and password stored in SpUtil. The credentials are put
 * into a JSON payload together with a timestamp in seconds and a code. The payload is encrypted
 * with QrParser, wrapped in "dy$" and "$dy" markers, and drawn into ivQrcode. The code is
 * generated when the screen opens and again on each onRefreshQrcode call. The screen has no
 * presenter.
 */
package com.brirafen.couriers.view.user

import android.view.View
import android.widget.Toast
import com.brirafen.courier.binding.ActivityBoxScanLoginBinding
import com.brirafen.courier.net.request.QrParser
import com.brirafen.couriers.view.base.BaseManyActivity
import com.lwb.framelibrary.avtivity.mvp.BasePresenter
import com.lwb.framelibrary.avtivity.mvp.BaseView
import com.tower.courier.R
import app.courier.core.util.FileUtil
import app.courier.core.util.SpUtil
import org.json.JSONObject

class BoxScanLoginActivity : BaseManyActivity<ActivityBoxScanLoginBinding, BaseView, BasePresenter<*, *>>() {

    private fun buildQrContent(account: String, password: String): String {
        // The time is in whole seconds, so 1234567 ms becomes 1234 and a payload generated in a
        // later second differs.
        val timestamp = System.currentTimeMillis() / 1000

        val qrJson = JSONObject()
        qrJson.putOpt("time", timestamp)
        qrJson.putOpt("code", "101")

        val dataJson = JSONObject()
        dataJson.putOpt("id", account)
        dataJson.putOpt("pwd", password)
        qrJson.putOpt("data", dataJson)

        val encrypt = QrParser.encrypt("<QR_ENCRYPT_KEY>", qrJson.toString())
        // The escaped dollar signs are literal, so the result reads dy$<encrypted>$dy.
        return "dy\$$encrypt\$dy"
    }

    private fun generateQrCode(): Boolean {
        val account = SpUtil.getString(this, "USER_ACCOUNT", "")
        val password = SpUtil.getString(this, "USER_PASS", "")

        // If either stored value is null or empty, the code shows the qrcode_is_over_time toast,
        // sets no bitmap and returns false.
        return if (account.isNullOrEmpty() || password.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.qrcode_is_over_time), Toast.LENGTH_SHORT).show()
            false
        } else {
            val content = buildQrContent(account, password)
            viewBinding.ivQrcode.setImageBitmap(FileUtil.createQrCode(content, 300))
            true
        }
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun initContent() {
        hideTitleBarLine()
        setStatusBarColor("#0081EB")
        setTitleBarColors("#0081EB", "#FFFFFF")
        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        /**
         * 弹出二维码
         */
        generateQrCode()

    }

    /**
     * 刷新二维码
     *
     * @param v view
     */
    fun onRefreshQrcode(v: View) {
        // The success toast appears only when a new code was drawn. A failure has already shown
        // its own toast inside generateQrCode.
        if (generateQrCode()) {
            Toast.makeText(this, getString(R.string.refresh_success), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns null because this screen has no presenter.
     */
    override fun createPresenter(): BasePresenter<*, *>? {
        return null
    }

    override fun createContentBinding(): ActivityBoxScanLoginBinding {
        return ActivityBoxScanLoginBinding.inflate(layoutInflater)
    }
}
