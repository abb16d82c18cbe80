package com.template.common.manager

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.template.common.data.AntiqueCoin

/** The lists of the app's JSON asset. */
object JsonDataManager {

    private fun read(context: Context, key: String): List<AntiqueCoin> {
        val json = context.assets.open("antique.json").reader().use { Gson().fromJson(it, JsonObject::class.java) }
        return Gson().fromJson(json[key], object : TypeToken<List<AntiqueCoin>>() {}.type)
    }

    fun getAntiqueCoin(context: Context) = read(context, "coin")

    fun getWeChat(context: Context) = read(context, "wechat")

    fun getAssociation(context: Context) = read(context, "association")
}
