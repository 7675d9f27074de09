/*
 * Tests SubscribeToTopicUseCase end to end. One MockWebServer serves the live events config, the
 * room state and a WebSocket upgrade, and the liveServer listener answers each command sent over
 * the socket. A subscriber to topic "punch" in the personal room must receive only the change for
 * its own topic. The test then checks the config request's Authorization header and the first poll
 * command stored in commands. The live events module is registered in the user-session scope, so
 * the use case is taken from userSessionScope after signIn.
 */
package com.brivivio.zalratra.liveeventsimpl

import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.coredata.closeCoreDataInjectors
import com.brivivio.zalratra.coredata.coreDataInjector
import com.brivivio.zalratra.coredata.signIn
import com.brivivio.zalratra.liveevents.SubscribeToTopicUseCase
import com.brivivio.zalratra.liveevents.model.LiveEvent
import com.brivivio.zalratra.liveevents.model.LiveRoomType
import com.brivivio.zalratra.liveeventsimpl.di.registerLiveEventsModule
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscribeToTopicTest {

    private val server = MockWebServer()
    /**
     * The WebSocket listener fills this on the server's thread and the test thread reads it, hence
     * a blocking thread-safe queue whose timed poll waits for the first command.
     */
    private val commands = LinkedBlockingQueue<String>()

    @After
    fun tearDown() {
        server.shutdown()
        closeCoreDataInjectors()
    }

    @Test
    fun `a subscriber receives the changes of its topic that the live server pushes`() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/gateway/Communication/v1/liveEventsConfig" -> json(
                    """{"companyChannel":{"id":"company-room","token":"company-token","tokenValidUntil":"2099-01-01T00:00:00Z"},
                       "personalChannel":{"id":"personal-room","token":"personal-token","tokenValidUntil":"2099-01-01T00:00:00Z"},
                       "liveServerUrl":"${server.url("/liveserver/")}"}""",
                )
                "/liveserver/live/v2/rooms/personal-room" -> json(
                    """{"instanceId":"instance-1","lastRev":7,"occupancy":"occ","rebasePointRev":null}""",
                )
                "/liveserver/ws" -> MockResponse().withWebSocketUpgrade(liveServer)
                else -> MockResponse().setResponseCode(404)
            }
        }
        val injector = coreDataInjector(server) { registerLiveEventsModule(InstanceScope.UserSession) }
        injector.signIn()
        val subscribeToTopic = injector.userSessionScope.get<SubscribeToTopicUseCase>()

        val event = runBlocking {
            // first() takes one event and stops collecting; the 20-second timeout bounds the whole
            // config, room, socket and poll exchange.
            withTimeout(20_000) { subscribeToTopic("punch", LiveRoomType.Personal).first() }
        }

        // Of the two pushed changes only "punch:…" matches, and the topic and colon are stripped,
        // leaving the JSON payload.
        assertEquals(LiveEvent.LiveChange("""{"state":"in"}"""), event)
        val requests = List(server.requestCount) { server.takeRequest(5, TimeUnit.SECONDS)!! }
        val configRequest = requests.single { it.path == "/gateway/Communication/v1/liveEventsConfig" }
        // Unlike the SAML call, this request sends the gateway token with a "Bearer" prefix.
        assertEquals("Bearer gateway", configRequest.getHeader("Authorization"))
        val command = JSONObject(commands.poll(5, TimeUnit.SECONDS)!!)
        // The first command polls the personal room with the token from the config and the
        // revision from the room state.
        assertEquals("pollRoomsRaw", command.getString("command"))
        val room = command.getJSONObject("params").getJSONObject("personal-room")
        assertEquals("personal-token", room.getString("token"))
        assertEquals(7, room.getInt("rev"))
    }

    /**
     * Answers each poll command with one change on the topic and one on another topic.
     */
    private val liveServer = object : WebSocketListener() {
        // Sends nothing on open; the client speaks first.
        override fun onOpen(webSocket: WebSocket, response: Response) = Unit

        override fun onMessage(webSocket: WebSocket, text: String) {
            commands.add(text)
            // The reply echoes the command's id so the client can pair the answer with its
            // request.
            val id = JSONObject(text).getString("id")
            // Revisions 8 and 9 follow on from 7, each baseRev being the previous revision, and
            // lastRev advances to 9.
            webSocket.send(
                """{"id":"$id","error":null,"result":{"personal-room":{"changes":[
                    {"rev":8,"change":"schedule:{\"day\":1}","baseRev":7},
                    {"rev":9,"change":"punch:{\"state\":\"in\"}","baseRev":8}],
                    "lastRev":9,"rebasePointRev":null,"occupancy":"occ"}}}""",
            )
        }
    }

    /**
     * Sets the JSON content type so the client reads these bodies as JSON.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
}
