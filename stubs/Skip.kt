// Stand-in for the skip library, which no registry serves.
package com.zm.skip

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import org.json.*

interface SkipCallback {
    fun onSkipMainActivity()
    fun onSkipWebView(url: String)
    fun onSkipBrowser(url: String)
    fun onSkipForceUpdateActivity(url: String)
    fun onError(e: Exception)
}

object SkipRequest {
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

open class H5Activity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).also { it.loadUrl(intent.getStringExtra("url")!!) })
    }
}

class ForceUpdateActivity : H5Activity()
