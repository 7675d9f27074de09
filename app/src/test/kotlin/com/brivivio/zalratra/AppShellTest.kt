package com.brivivio.zalratra

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.crashlytics.CrashlyticsController
import com.brivivio.zalratra.coredata.api.ApiEnvironment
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app shell's jobs through the injector the app builds for itself ([InjectorHolder], every
 * part's Koin module), with the API origin pointed at a MockWebServer that answers 404. Crash
 * reporting is a plain stand-in: Firebase is not set up under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShellTestApp::class)
class AppShellTest {

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The app builds its injector once a process, so Koin is started once for the class.
        injector = InjectorHolder.injectorFrom(RuntimeEnvironment.getApplication())
        injector.modules(
            module {
                single<CrashlyticsController> {
                    object : CrashlyticsController {
                        override fun recordException(exception: Throwable) = Unit
                        override fun logMessage(message: String) = Unit
                        override fun setCustomKeys(attributes: List<LogAttribute>) = Unit
                        override fun setUserId(userId: String?) = Unit
                    }
                }
            },
        )
        if (GlobalContext.getOrNull() == null) startKoin(injector.koinApp)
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

        viewModel.navigateToPortalItem("pay")

        awaitUntil { events.isNotEmpty() }
        assertEquals(
            BrivivioAppViewModel.UiEvent.NavigateToPortalDestination(
                DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(DestinationTo.Portals.Pay())),
            ),
            events.single(),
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
            stopKoin()
            System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
            server.shutdown()
        }
    }
}
