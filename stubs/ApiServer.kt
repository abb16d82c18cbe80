// Stand-in for the app's API server: serves the five antique endpoints and the app config on a loopback port
// from a JSON data file (stubs/api.json, or the one given). Point RetrofitManager.host at [url].
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ApiServer(file: String = "stubs/api.json") {

    /** By path: a list, paged by the request's `page`; entries by id, found by the request's `id`; or the plain answer to a GET. */
    val data: JsonObject = JsonParser().parse(File(file).readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val entry = data[exchange.requestURI.path]
            val body = exchange.requestBody.reader().readText()
            val request = if (body.isEmpty()) null else JsonParser().parse(body).asJsonObject
            val answer: JsonElement? = when {
                entry == null || request == null -> entry
                request.has("page") -> JsonObject().also { data ->
                    data.add("list", JsonArray().also { list ->
                        entry.asJsonArray.drop((request["page"].asInt - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { list.add(it) }
                    })
                }
                else -> entry.asJsonObject[request["id"].asString]
            }
            val bytes = (if (request == null) answer else answer?.let { JsonObject().also { o -> o.add("data", it) } })
                ?.toString()?.toByteArray()
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            exchange.responseBody.use { it.write(bytes ?: ByteArray(0)) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    companion object {
        const val PAGE_SIZE = 5
    }
}
