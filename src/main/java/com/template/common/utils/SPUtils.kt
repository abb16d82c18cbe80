/*
 * Reads and writes booleans in the private "sp" preferences file. A missing key reads as false,
 * and put writes asynchronously.
 */
package com.template.common.utils

import android.content.Context

object SPUtils {

    private fun prefs(context: Context) = context.getSharedPreferences("sp", Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String) = prefs(context).getBoolean(key, false)

    fun put(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
}
