// Stand-in for the API server: the five endpoints and the config, from a data file, on a loopback port.
package apiserver

import com.google.gson.*
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.*

private const val PAGE_SIZE = 4

class ApiServer(file: String = "stubs/api.json") {

    /** By path: a list paged by `page`, entries by `id`, or what a GET gets. */
    val data: JsonObject = JsonParser().parse(File(file).readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val entry = data[exchange.requestURI.path]
            val request = exchange.requestBody.reader().readText().let { if (it.isEmpty()) null else JsonParser().parse(it).asJsonObject }
            val answer = when {
                entry == null || request == null -> entry
                request.has("page") -> JsonObject().also { page ->
                    val list = entry.asJsonArray.drop((request["page"].asInt - 1) * PAGE_SIZE).take(PAGE_SIZE)
                    page.add("list", JsonArray().also { array -> list.forEach { array.add(it) } })
                }
                else -> entry.asJsonObject[request["id"].asString]
            }?.let { if (request == null) it else JsonObject().also { wrapped -> wrapped.add("data", it) } }
            val bytes = answer.toString().toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
