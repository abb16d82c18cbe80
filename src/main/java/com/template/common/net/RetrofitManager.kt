/*
 * The single access point to the antique HTTP API. Each public call builds its request body, runs
 * the Retrofit call on the IO scheduler and delivers the unwrapped data to a callback on the main
 * thread. An interceptor moves every request to host's scheme, host and port whenever host is set,
 * while keeping the path and query. Errors print their stack trace, except in loadAppConfig, where
 * a failure gives the callback null.
 */
package com.template.common.net

import com.template.common.data.net.*
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.*
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

object RetrofitManager {

    /** When set, every request goes to this address, keeping its path. */
    @JvmField
    var host: String? = null

    // Takes a full URL through @Url, and the interceptor still redirects it when host is set.
    private interface ConfigService {
        @GET
        fun getAppConfig(@Url url: String): Flowable<AppConfig>
    }

    private val retrofit = Retrofit.Builder().baseUrl("https://app.997788.com/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url()
            // host must be a full http or https URL, or HttpUrl.get throws and the request fails.
            // With host null, the URL is rebuilt unchanged. For example, a host on port 8080 keeps
            // a request's path /a/b but sends it to that server.
            val to = host?.let { HttpUrl.get(it) } ?: url
            chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    // Built once and shared by the call methods below.
    private val api = retrofit.create(AntiqueApiService::class.java)

    // Subscribes immediately. onSuccess and onError both run on the main thread, and onError
    // defaults to printing.
    private fun <T> Flowable<T>.call(onError: (Throwable) -> Unit = { it.printStackTrace() }, onSuccess: (T) -> Unit) {
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ onSuccess(it) }, { onError(it) })
    }

    // Each callback unwraps it.data, and for list endpoints also its list field.
    fun getAntiqueCity(page: Int, callback: (List<AntiqueCity>) -> Unit) =
        api.getAntiqueCity(AntiqueCityRequest(page)).call { callback(it.data.list) }

    fun getAntiqueCityDetail(id: String, callback: (AntiqueCityDetail) -> Unit) =
        api.getAntiqueCityDetail(AntiqueCityDetailRequest(id)).call { callback(it.data) }

    // Stall paging sends its page in an AntiqueCityRequest body.
    fun getAntiqueStall(page: Int, callback: (List<AntiqueStall>) -> Unit) =
        api.getAntiqueStall(AntiqueCityRequest(page)).call { callback(it.data.list) }

    fun getAntiqueStallDetail(id: String, callback: (AntiqueStallDetail) -> Unit) =
        api.getAntiqueStallDetail(AntiqueStallDetailRequest(id)).call { callback(it.data.detail) }

    // A city's shops: sends the city id in an AntiqueCityDetailRequest and gets AntiqueStall items
    // back.
    fun getAntiqueShop(id: String, callback: (List<AntiqueStall>) -> Unit) =
        api.getAntiqueShop(AntiqueCityDetailRequest(id)).call { callback(it.data.list) }

    // A failure reaches the callback as null, so both outcomes end in callback. A new
    // ConfigService is created on each call.
    fun loadAppConfig(url: String, callback: (AppConfig?) -> Unit) =
        retrofit.create(ConfigService::class.java).getAppConfig(url).call({ callback(null) }) { callback(it) }
}
