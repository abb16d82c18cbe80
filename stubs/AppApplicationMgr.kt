// Stand-in for commonutil's AppApplicationMgr, which no registry serves.
package com.jingewenku.abrahamcaijin.commonutil

import android.content.Context

object AppApplicationMgr {
    @JvmStatic
    fun getAppName(context: Context) = context.applicationInfo.loadLabel(context.packageManager).toString()
}
