/*
 * Drives the PushLinkCache taken from the Koin graph that corePresentationInjector builds over a
 * MockWebServer. Each test puts app-link or push intents into it and reads the first value of its
 * destination flow. Click tracking is checked through the RecordingDispatcher: putAndTrack puts
 * the intent, runs the main looper, then waits for the GET it expects. setUp starts the server
 * before the graph is built from it, and tearDown stops Koin before shutting the server down.
 */
package com.brivivio.zalratra.corepresentation.navigation.linkparser

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.corePresentationInjector
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The link and push jobs as MainActivity starts them: the intent goes to the [PushLinkCache] that
 * the part's Koin module binds, which resolves the destination and sends the click-track request.
 */
@RunWith(RobolectricTestRunner::class)
class PushLinkCacheTest {

    private val server = MockWebServer()
    /**
     * Every request is answered 200 and recorded, so a test can wait for one by method and path or
     * read the whole list afterwards.
     */
    private val dispatcher = RecordingDispatcher { MockResponse().setResponseCode(200) }
    private lateinit var pushLinkCache: PushLinkCache

    @Before
    fun setUp() {
        // Set before start, so every request the graph makes goes through the recording
        // dispatcher.
        server.dispatcher = dispatcher
        server.start()
        pushLinkCache = corePresentationInjector(server).koinApp.koin.get()
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    // The click-track request of the intent, found by the path it reports.
    private fun putAndTrack(intent: Intent, trackPath: String): String? {
        pushLinkCache.put(intent)
        // Idling runs what the put left queued on the main looper before the track request is
        // waited for.
        shadowOf(Looper.getMainLooper()).idle()
        // The returned path keeps its query string, which is where the click-track flag shows up.
        return dispatcher.awaitRequest("GET", trackPath).path
    }

    @Test
    fun `an app link opens its screen and reports the click`() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/m/alerts").toString()))

        val trackedPath = putAndTrack(link, "/m/alerts")

        assertEquals(DestinationTo.Notifications.Root, runBlocking { pushLinkCache.destination.first() })
        // The link's own path comes back with clickTrackOnly as its query.
        assertEquals("/m/alerts?clickTrackOnly", trackedPath)
    }

    @Test
    fun `a link with an id on the app's own link host opens its screen`() {
        // The base comes from the environment use case in the running Koin graph, so the link sits
        // on the selected environment's universal-link host.
        val linkBase = GlobalContext.get().get<GetSelectedApiEnvironmentUseCase>().getUniversalLinkBaseUrl()

        pushLinkCache.put(Intent(Intent.ACTION_VIEW, Uri.parse("$linkBase/m/punch/rejected/R-1/detail")))

        // The id segment of the path, "R-1", is carried by the PunchFailure destination.
        val destination = runBlocking { pushLinkCache.destination.first() } as DestinationTo.Punch.PunchFailure
        assertEquals("R-1", destination.id)
    }

    @Test
    fun `a tapped push notification opens its screen and reports the click`() {
        val push = Intent().apply {
            putExtra("type", "52")
            putExtra("entityId", "chat-9")
            putExtra("clickTrackUrl", server.url("/track?id=5").toString())
        }

        val trackedPath = putAndTrack(push, "/track")

        assertEquals(
            DestinationTo.Chat.ChatConversation::class,
            runBlocking { pushLinkCache.destination.first() }!!::class,
        )
        // The track URL already has a query, so the flag follows "&" rather than "?".
        assertEquals("/track?id=5&clickTrackOnly", trackedPath)
    }

    @Test
    fun `a push of an unknown type leaves no destination and nothing is tracked`() {
        val push = Intent().apply { putExtra("type", "999") }

        pushLinkCache.put(push)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(runBlocking { pushLinkCache.destination.first() })
        // A known link put after it is tracked; the unknown push, put first, never was.
        putAndTrack(Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/m/alerts").toString())), "/m/alerts")
        // The unknown push had its looper run before the link was put, so a track request from it
        // would already be recorded. Only the link's request carries the flag.
        val tracked = dispatcher.requests.map { it.path!! }.filter { "clickTrackOnly" in it }
        assertEquals(listOf("/m/alerts?clickTrackOnly"), tracked)
    }
}
