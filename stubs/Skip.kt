// Stand-in for the skip library, which no registry here serves: SkipRequest reads the app config and calls one
// route of SkipCallback; H5Activity shows an address in a WebView; ForceUpdateActivity offers the update's address.
package com.zm.skip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import org.json.JSONException
import org.json.JSONObject

interface SkipCallback {
    fun onSkipMainActivity()

    fun onSkipWebView(url: String)

    fun onSkipBrowser(url: String)

    fun onSkipForceUpdateActivity(url: String)

    fun onError(e: Exception)
}

object SkipRequest {
    /** [json] holds `type` (0 main screen, 1 web view, 2 browser, 3 force update) and `url`. */
    @JvmStatic
    fun init(json: String, callback: SkipCallback) {
        try {
            val config = JSONObject(json)
            val url = config.optString("url")
            when (config.getInt("type")) {
                0 -> callback.onSkipMainActivity()
                1 -> callback.onSkipWebView(url)
                2 -> callback.onSkipBrowser(url)
                3 -> callback.onSkipForceUpdateActivity(url)
                else -> throw JSONException("unknown type")
            }
        } catch (e: JSONException) {
            callback.onError(e)
        }
    }
}

class H5Activity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).also { it.loadUrl(intent.getStringExtra("url")!!) })
    }
}

class ForceUpdateActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        setContentView(Button(this).also {
            it.text = "请更新：$url"
            it.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        })
    }
}
