package com.brivivio.zalratra.corepresentation.screens

import android.os.Looper
import java.time.Duration
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.corepresentation.corePresentationInjector
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphDestination
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.webRequest
import com.brivivio.zalratra.testsupport.webView
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.corepresentation.screens.featureflags.FeatureFlagsViewModel
import com.brivivio.zalratra.corepresentation.screens.networklogs.LogsViewModel
import android.content.pm.PackageInfo
import org.robolectric.shadows.ShadowWebView
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The core screens other parts open: a feature-flag switch of the test tools stores the flag the
 * app then reads, the network logs keep the app's requests only in QA builds, and the generic web
 * page loads its address and sends the user back to login when the page asks for it.
 */
@RunWith(RobolectricTestRunner::class)
class CoreScreensTest {

    private val server = MockWebServer()
    private val loginRequests = mutableListOf<LoginMessage?>()

    private fun start() {
        corePresentationInjector(server).koinApp.koin.loadModules(
            listOf(
                // The app shell's navigator, above this part: only the login it opens is kept.
                module {
                    single<CrossNavGraphNavigator> {
                        object : CrossNavGraphNavigator {
                            override fun navigateToLogin(initialMessage: LoginMessage?) {
                                loginRequests += initialMessage
                            }

                            override fun navigateToLoginWebView(url: String, loginId: String?, loginType: LoginType) = Unit

                            override val destination: Flow<CrossNavGraphDestination?> = emptyFlow()
                        }
                    }
                },
            ),
        )
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `switching a feature flag on stores it for the app`() {
        start()
        val viewModel = GlobalContext.get().get<FeatureFlagsViewModel>()
        val flag = FeatureFlag.QuickChipsShortcuts
        viewModel.uiState.awaitValue { state -> state.flags.any { it.identity == flag } }

        viewModel.onFlagCheckedChange(flag, true)

        viewModel.uiState.awaitValue { state -> state.flags.single { it.identity == flag }.isEnabled }
        assertTrue(GlobalContext.get().get<FeatureFlags>().isEnabled(flag))
    }

    @Test
    fun `the network logs keep no request of the app outside QA builds`() {
        server.enqueue(MockResponse())
        start()
        // A call through the app's client, whose logging interceptor hands each request to the logs.
        val call = Request.Builder().url(server.url("/nextgen/ping")).build()
        GlobalContext.get().get<OkHttpClient>().newCall(call).execute().close()
        assertEquals(1, server.requestCount)

        val logs = GlobalContext.get().get<LogsViewModel>().uiState
            .awaitValue { it.list != LogsViewModel.UiState.ListUiState.Loading }

        assertEquals(LogsViewModel.UiState.ListUiState.Empty, logs.list)
    }

    @Test
    fun `the web page loads its address and a return-to-login link opens login`() {
        start()
        // A device whose system web view is installed.
        ShadowWebView.setCurrentWebViewPackage(
            PackageInfo().apply {
                packageName = "com.google.android.webview"
                versionName = "141.0.7390.76"
            },
        )
        val url = server.url("/help/page").toString()
        val activity = TestKoin.show { PctyWebViewScreen(url = url) }

        // Compose draws on frames, so the main looper's clock is moved on while waiting.
        awaitUntil("the web view") { frame(); activity.webView() != null }
        val webView = activity.webView()!!
        awaitUntil("the page loaded") { frame(); shadowOf(webView).lastLoadedUrl != null }
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val handled = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(
            webView,
            webRequest("https://access.employer-portal.example/Mobile/ReturnToMobileNativeLogin?is_locked_out=true"),
        )

        assertTrue(handled)
        assertEquals(listOf<LoginMessage?>(LoginMessage.AccountLockedOut), loginRequests)
    }

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}
