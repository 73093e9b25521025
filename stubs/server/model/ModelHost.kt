// Stands in for the model host (the GGUF file server the local AI model is downloaded from): an HTTP
// server on 127.0.0.1 that serves the bytes it is given at [url], with their length (404 elsewhere). Tests
// only; the app downloads from it when the setting `model_url` (SharedPreferences "settings") points
// at [url].
package model

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class ModelHost(private val bytes: ByteArray) : AutoCloseable {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/model.gguf"

    /** Paths of the requests answered so far. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path
            if (exchange.requestURI.path == "/model.gguf") {
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
    }

    fun start(): ModelHost = apply { server.start() }

    override fun close() = server.stop(0)
}
