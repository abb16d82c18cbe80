/*
 * Reads coin lists from the antique.json asset by top-level key.
 */
package com.template.common.manager

import android.content.Context
import com.google.gson.*
import com.google.gson.reflect.TypeToken
import com.template.common.data.AntiqueCoin

object JsonDataManager {

    fun read(context: Context, key: String): List<AntiqueCoin> {
        val json = context.assets.open("antique.json").reader().use { Gson().fromJson(it, JsonObject::class.java) }
        // The asset is reopened and fully parsed on every call.
        return Gson().fromJson(json[key], object : TypeToken<List<AntiqueCoin>>() {}.type)
    }

    fun getAntiqueCoin(context: Context) = read(context, "coin")
}
