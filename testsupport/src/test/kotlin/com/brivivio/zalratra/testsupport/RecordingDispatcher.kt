package com.brivivio.zalratra.testsupport

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A server's answers by request: [answer] gives the response for a request (by its path, which
 * [RecordedRequest.requestUrl] holds), or null for a 404. Every request is kept, so a test takes
 * the one it means by method and path whatever else the app calls meanwhile.
 */
open class RecordingDispatcher(
    private val answer: (RecordedRequest) -> MockResponse? = { null },
) : Dispatcher() {

    val requests = CopyOnWriteArrayList<RecordedRequest>()

    /** The response for [request], or null for a 404; by default [answer]'s. */
    protected open fun respond(request: RecordedRequest): MockResponse? = answer(request)

    final override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        return respond(request) ?: MockResponse().setResponseCode(404)
    }

    /** The requests so far with this [method] whose path holds [pathPart]. */
    fun requestsTo(method: String, pathPart: String): List<RecordedRequest> =
        requests.filter { it.method == method && it.requestUrl!!.encodedPath.contains(pathPart) }

    /** Waits for the first request with this [method] whose path holds [pathPart]; fails at the deadline. */
    fun awaitRequest(method: String, pathPart: String): RecordedRequest {
        awaitUntil("no $method request to $pathPart; requests: ${requests.map { "${it.method} ${it.path}" }}") {
            requestsTo(method, pathPart).isNotEmpty()
        }
        return requestsTo(method, pathPart).first()
    }
}

/** A JSON answer with [body] (status [code]). */
fun json(body: String, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)
