/*
 * Checks that AuthenticationService trades an authorization code for tokens, against a
 * MockWebServer to which DSMCore.init points both base URLs. setUp starts the server before init
 * because server.url needs the bound port. tearDown shuts the server down and clears
 * DSMCore.instance so no configuration leaks into other tests.
 */
package com.dalvoza.androidsdk.domain.rest.service

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryEnvironment
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthenticationServiceTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The redirect URI and client secret given here reappear in the request: the URI
        // URL-encoded in the form body and the secret in the Basic header.
        DSMCore.init(
            ApplicationProvider.getApplicationContext<Context>(),
            "integrator-key",
            DSMTelemetryConfig("instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT),
            DSMNetworkConfig(server.url("/").toString(), server.url("/restapi/").toString()),
            "app://signed-in",
            "client-secret",
            null,
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
        DSMCore.instance = null
    }

    @Test
    fun authorizationCodeIsExchangedForTokens() {
        server.enqueue(
            MockResponse().setBody(
                """{"access_token":"access-1","refresh_token":"refresh-1","token_type":"Bearer","expires_in":28800}""",
            ),
        )

        val token = AuthenticationService().getAuthTokenObservable("code-42").blockingFirst()

        val request = server.takeRequest()
        // The token endpoint sits at the server root, not under /restapi/, so it is built on the
        // first base URL.
        assertEquals("/oauth/token", request.path)
        assertEquals(
            "grant_type=authorization_code&code=code-42&redirect_uri=app%3A%2F%2Fsigned-in",
            request.body.readUtf8(),
        )
        // The expected credentials are the integrator key and client secret joined by a colon,
        // Base64 encoded with NO_WRAP so no line break is added.
        val basic = Base64.encodeToString("integrator-key:client-secret".toByteArray(), Base64.NO_WRAP)
        assertEquals("Basic $basic", request.getHeader("Authorization"))
        assertEquals("access-1", token.access_token)
        assertEquals(28800, token.expires_in)
    }
}
