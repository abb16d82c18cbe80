/*
 * Stores the application in ARouterUtil at startup so routing can start screens.
 */
package com.syrifen.template

import android.app.Application
import com.template.user.utils.ARouterUtil

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        ARouterUtil.context = this
    }
}
