/*
 * Starts the app's screens from the context that App sets, passing string extras that BaseActivity
 * copies into public fields of the same name. Every start adds FLAG_ACTIVITY_NEW_TASK, which a
 * non-activity context needs.
 */
package com.template.user.utils

import android.content.*
import com.syrifen.template.BuildConfig
import com.syrifen.template.ui.*
import com.syrifen.template.ui.antiquecity.AntiqueCityDetailActivity
import com.syrifen.template.ui.antiquestall.AntiqueStallDetailActivity
import com.template.user.activity.LoginActivity

object ARouterUtil {

    /**
     * Set in App.onCreate; any route called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Returns this same object.
     */
    fun newInteract() = this

    /**
     * The config path ends with this build's URL_APP_CONFIG value.
     */
    fun getAppConfigUrl() = "https://app.997788.com/config/" + BuildConfig.URL_APP_CONFIG

    private fun start(screen: Class<*>, vararg extras: Pair<String, String>) {
        val intent = Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras.forEach { intent.putExtra(it.first, it.second) }
        context.startActivity(intent)
    }

    fun toMainActivity() = start(MainActivity::class.java)

    fun toLoginActivity() = start(LoginActivity::class.java)

    fun toAntiqueCityDetailActivity(id: String) = start(AntiqueCityDetailActivity::class.java, "id" to id)

    /**
     * Autowiring copies this only into a public field named id_2.
     */
    fun toAntiqueStallDetailActivity(id: String) = start(AntiqueStallDetailActivity::class.java, "id_2" to id)

    fun toContainerActivity(path: String, title: String) = start(ContainerActivity::class.java, "path" to path, "name" to title)
}
