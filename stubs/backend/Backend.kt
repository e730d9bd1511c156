/*
 * Stand-in for the app's HTTP server (not the real one, which can't be had): a small server on
 * 127.0.0.1 with in-memory state that does the work of the paths the app calls. Each feature's
 * paths live in their own *Routes.kt file; [Backend.features] installs them.
 *
 * Protocol, as the app speaks it: POST with a JSON object body (multipart for uploads); the reply
 * is the envelope {"code": 200, "message": "...", "data": ...}; a refusal has another code.
 * Command-code requests go to cmd/<code>. Uploaded and served files are at files/<name>.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/** Thrown by a handler to refuse a request with the server's [code] and [message]. */
class Refused(val code: Int, message: String) : RuntimeException(message)

/** One request: its JSON params, the uploaded files by part name and the query string. */
class Call(val params: JsonObject, val files: Map<String, ByteArray>, val query: Map<String, String>) {
    fun has(name: String) = params.has(name) && !params.get(name).isJsonNull
    fun int(name: String, default: Int = 0): Int = if (has(name)) params.get(name).asInt else default
    fun long(name: String, default: Long = 0): Long = if (has(name)) params.get(name).asLong else default
    fun str(name: String, default: String = ""): String = if (has(name)) params.get(name).asString else default
    val userId: Int get() = int("userId")
}

class Backend(private val port: Int = 0) {
    private val gson = Gson()
    private val routes = HashMap<String, (Call) -> Any?>()
    private val files = HashMap<String, ByteArray>()
    private var server: HttpServer? = null
    private val states = HashMap<Class<*>, Any>()

    /** Every call the app made, path first, for runs that want to read them back. */
    val calls: MutableList<Pair<String, JsonObject>> = java.util.concurrent.CopyOnWriteArrayList()

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun route(path: String, handler: (Call) -> Any?) {
        routes[path.trimStart('/')] = handler
    }

    /** Keeps [bytes] as a file and gives its address. */
    fun putFile(name: String, bytes: ByteArray): String {
        synchronized(files) { files[name] = bytes }
        return baseUrl + "files/" + name
    }

    /** Keeps a feature's state, to be read back with [state]. */
    fun <T : Any> keep(state: T): T {
        states[state.javaClass] = state
        return state
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> state(type: Class<T>): T = states[type] as T

    inline fun <reified T : Any> state(): T = state(T::class.java)

    /** Drops all state: every feature starts over. */
    @Synchronized
    fun reset() {
        states.clear()
        routes.clear()
        synchronized(files) { files.clear() }
        calls.clear()
        features.forEach { it(this) }
    }

    fun start(): Backend {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        reset()
        return this
    }

    fun stop() = server?.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (path.startsWith("files/")) {
            val bytes = synchronized(files) { files[path.removePrefix("files/")] }
            if (bytes == null) exchange.sendResponseHeaders(404, -1) else {
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            return
        }
        val body = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val uploads = HashMap<String, ByteArray>()
        val params = if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType.substringAfter("boundary=").trim('"'), uploads)
        } else {
            val text = String(body, Charsets.UTF_8)
            if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val handler = synchronized(this) {
            calls += path to params
            routes[path]
        }
        val reply = JsonObject()
        if (handler == null) {
            reply.addProperty("code", 404)
            reply.addProperty("message", "no such path: $path")
        } else try {
            val data = synchronized(this) { handler(Call(params, uploads, query)) }
            reply.addProperty("code", 200)
            reply.addProperty("message", "success")
            reply.add("data", if (data == null) JsonNull.INSTANCE else data as? JsonElement ?: gson.toJsonTree(data))
        } catch (e: Refused) {
            reply.addProperty("code", e.code)
            reply.addProperty("message", e.message)
        }
        val out = gson.toJson(reply).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, out.size.toLong())
        exchange.responseBody.write(out)
    }

    /** Form fields go into the params, file parts into [uploads]. */
    private fun parseMultipart(body: ByteArray, boundary: String, uploads: MutableMap<String, ByteArray>): JsonObject {
        val params = JsonObject()
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            if ("filename=" in head) uploads[name] = content.toByteArray(Charsets.ISO_8859_1)
            else params.addProperty(name, String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8))
        }
        return params
    }

    companion object {
        /** Each feature's paths and state. */
        val features: List<(Backend) -> Unit> = listOf(
            ::installCoreRoutes,
            ::installStateRoutes,
            ::installRocketRoutes,
            ::installGiftRoutes,
            ::installIncomeRoutes,
            ::installConversationRoutes,
            ::installProfileRoutes,
            ::installRealNameRoutes,
            ::installSignInRoutes,
            ::installSettingsRoutes,
            ::installAppStartRoutes,
        )

        private var shared: Backend? = null

        /** One server for this JVM; the app is pointed at it through its base-URL setting. */
        @JvmStatic
        @Synchronized
        fun shared(): Backend = shared ?: Backend().start().also {
            shared = it
            System.setProperty("api.base.url", it.baseUrl)
        }

        /** Starts the server by hand: `... backend.Backend <port>` (default 8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = Backend(args.firstOrNull()?.toInt() ?: 8080).start()
            println("stand-in backend on ${backend.baseUrl}")
        }
    }
}
