package com.brivivio.zalratra

import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.crashlytics.CrashlyticsController
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.injector.InjectorHolder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app shell's jobs through the injector the app builds for itself ([InjectorHolder], every
 * part's Koin module), with the API origin pointed at [server]. Crash reporting is a plain
 * stand-in: Firebase is not set up under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShellTestApp::class)
class AppShellTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    private val requests = mutableListOf<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(requests) { requests += "${request.method} ${request.path}" }
                return MockResponse().setResponseCode(404)
            }
        }
        server.start()
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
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
        startKoin(injector.koinApp)
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
        server.shutdown()
    }

    @Test
    fun `opening the app signed out lands on login`() {
        val viewModel = injector.globalScope.get<RootContentViewModel> { parametersOf(false) }

        awaitUntil { viewModel.uiState.value !is RootContentViewModel.UiState.Loading }
        assertTrue(viewModel.uiState.value.toString(), viewModel.uiState.value is RootContentViewModel.UiState.Login)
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
}
