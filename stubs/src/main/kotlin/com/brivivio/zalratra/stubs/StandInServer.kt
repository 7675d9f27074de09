// Stand-in for the app's own server (the REST APIs behind coredata's ApiEnvironment), which can't be
// had here. It is not the real server: it only answers from a folder of JSON files.
package com.brivivio.zalratra.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * A plain HTTP server on 127.0.0.1 that stands in for the app's server.
 *
 * Point the app at it with the system property `zalratra.api.origin` (ApiEnvironment's
 * API_ORIGIN_PROPERTY) set to [origin]; every API URL then keeps its path, e.g.
 * `http://127.0.0.1:<port>/gateway/...`, `/nextgen/...`, `/mobileservices/...`.
 *
 * Answers, in this order:
 * - GET of a path that something was POSTed, PUT or PATCHed to earlier: that last body, 200.
 * - a request whose file `<folder>/<METHOD>/<path>.json` exists: that file, 200, as JSON. `<METHOD>` is
 *   the upper-case HTTP method; `<path>` is the request path without the query and without leading
 *   or trailing slashes, so `GET /gateway/api/v1/users/me?x=1` is answered by
 *   `<folder>/GET/gateway/api/v1/users/me.json`.
 * - anything else: 404.
 *
 * What is POSTed, PUT or PATCHed is kept (in memory, per path) for the later GETs. Each request is
 * printed with its body and the status it was answered with.
 */
class StandInServer(
    private val folder: File,
    private val port: Int = 0,
) {
    private val kept = ConcurrentHashMap<String, ByteArray>()
    private var server: HttpServer? = null

    /**
     * The origin the server listens on, e.g. `http://127.0.0.1:8080`; valid after [start].
     */
    val origin: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}"

    /**
     * Starts listening on 127.0.0.1 (on [port], or a free port when it is 0) and returns [origin].
     */
    fun start(): String {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        httpServer.createContext("/") { exchange -> exchange.use { answer(it) } }
        httpServer.start()
        server = httpServer
        return origin
    }

    /**
     * Stops the server at once.
     */
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.path.trim('/')
        val body = exchange.requestBody.readBytes()
        if (method in WRITE_METHODS) kept[path] = body
        val file = File(folder, "$method/$path.json")
        val answer = when {
            method == "GET" && kept.containsKey(path) -> kept[path]
            path.isNotEmpty() && file.isFile && file.canonicalFile.toPath().startsWith(folder.canonicalFile.toPath()) ->
                file.readBytes()
            else -> null
        }
        println("server: $method /$path ${body.toString(Charsets.UTF_8)} -> ${if (answer == null) 404 else 200}")
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, if (answer.isEmpty()) -1 else answer.size.toLong())
        exchange.responseBody.write(answer)
    }

    companion object {
        private val WRITE_METHODS = setOf("POST", "PUT", "PATCH")

        /**
         * Starts the server: `StandInServer <folder> [port]` (port 0 or none: a free port), prints its
         * origin and runs until the process ends.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            require(args.isNotEmpty()) { "usage: StandInServer <folder> [port]" }
            val server = StandInServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 0)
            println(server.start())
        }
    }
}
