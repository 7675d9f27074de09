package com.brivivio.zalratra

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkCache
import com.brivivio.zalratra.injector.InjectorHolder
import com.brivivio.zalratra.messaging.BrivivioMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app shell's jobs in [BrivivioApp] as it starts (every part's Koin module, through the
 * injector it builds for itself), with the API origin pointed at a MockWebServer that answers 404.
 */
@RunWith(BrivivioAppTestRunner::class)
class AppShellTest {

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = InjectorHolder.injectorFrom(RuntimeEnvironment.getApplication())
    }

    @Test
    fun `opening the app signed out lands on login`() {
        val viewModel = injector.globalScope.get<RootContentViewModel> { parametersOf(false) }

        awaitUntil { viewModel.uiState.value !is RootContentViewModel.UiState.Loading }
        assertTrue(viewModel.uiState.value.toString(), viewModel.uiState.value is RootContentViewModel.UiState.Login)
    }

    @Test
    fun `a menu item another part asks for opens, high-security ones behind the security area`() {
        val viewModel = injector.userSessionScope.get<BrivivioAppViewModel>()
        val events = mutableListOf<Any>()
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiEvent.collect { events += it } }

        viewModel.navigateToPortalItem("resources")
        awaitUntil { events.size == 1 }
        viewModel.navigateToPortalItem("pay")
        awaitUntil { events.size == 2 }

        assertEquals(
            listOf(
                BrivivioAppViewModel.UiEvent.NavigateToPortalDestination(
                    DestinationTo.Portals.Screen(PortalRoute(PortalPath.Resources)),
                ),
                BrivivioAppViewModel.UiEvent.NavigateToPortalDestination(
                    DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(DestinationTo.Portals.Pay())),
                ),
            ),
            events,
        )
    }

    @Test
    fun `an app link is held until the home screen is there and then opens its screen`() {
        val viewModel = injector.userSessionScope.get<BrivivioAppViewModel>()
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiState.collect {} }
        val link = Uri.parse("https://go.payroll.example/m/community/chatList")

        injector.globalScope.get<PushLinkCache>().put(Intent(Intent.ACTION_VIEW, link))
        awaitUntil { !viewModel.uiState.value.isLoading }
        assertEquals(null, viewModel.uiState.value.pushLinkDestination)
        viewModel.onHomeScreenAvailabilityChange(true)

        awaitUntil { viewModel.uiState.value.pushLinkDestination != null }
        assertEquals(DestinationTo.Chat.ChatList, viewModel.uiState.value.pushLinkDestination)
    }

    @Test
    fun `a push with a notification is shown and opens the app`() {
        val service = Robolectric.buildService(BrivivioMessagingService::class.java).create().get()
        val push = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Pay statement ready")
            putString("gcm.n.body", "Open it to see more")
            putString("notId", "7")
        }

        service.onMessageReceived(RemoteMessage(push))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        val shown = shadowOf(manager).getNotification(7)
        assertEquals("Pay statement ready", shown.extras.getString("android.title"))
        assertEquals(
            MainActivity::class.java.name,
            shadowOf(shown.contentIntent).savedIntent.component?.className,
        )
    }

    /** Runs the main looper until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out; requests: $requests" }
            Thread.sleep(10)
        }
    }

    companion object {
        private val server = MockWebServer()
        private val requests = mutableListOf<String>()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    synchronized(requests) { requests += "${request.method} ${request.path}" }
                    return MockResponse().setResponseCode(404)
                }
            }
            server.start()
            System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
            server.shutdown()
        }
    }
}
