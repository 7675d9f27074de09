/*
 * Signs a user in through LoginActivity against a MockWebServer whose dispatcher answers by exact
 * path. It serves the token exchange, user info, account settings and consumer disclosure, and
 * returns 404 for any other path. setUp wires the secure store, WorkManager, the database, DSMCore
 * with redirect URI, secret and client id, then telemetry and DSMDomain. The test checks the
 * authorization page's parameters and passes the activity a redirect carrying a code. It then
 * polls until the listener has a user and a disclosure is saved. It polls because the sign-in
 * completes asynchronously after the redirect is handled.
 */
package com.dalvoza.androidsdk.ui

import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import android.app.Application
import android.net.Uri
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryEnvironment
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig
import com.dalvoza.androidsdk.delegates.TelemetryDelegate
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.DocuSignSdkDb
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.listeners.DSAuthenticationListener
import com.dalvoza.androidsdk.ui.activities.LoginActivity
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Signing in through the login screen: the authorization page it opens, the code exchanged when
 * the page redirects, and the user and consumer disclosure it brings back.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private lateinit var db: DocuSignSdkDb

    @Before
    fun setUp() {
        server.start()
        // Without its trailing slash, this root goes into user info as the account's base_uri, so
        // the account's settings and disclosure requests come back to this server.
        val site = server.url("/").toString().trimEnd('/')
        server.dispatcher = object : Dispatcher() {
            // Matches on the whole path, so a request with a query string would fall through to
            // 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/oauth/token" -> MockResponse().setBody(
                    """{"access_token":"access-1","refresh_token":"refresh-1","token_type":"Bearer","expires_in":28800}""",
                )
                "/oauth/userinfo" -> MockResponse().setBody(
                    """{"sub":"user-1","name":"Ann Lee","email":"ann@example.com","accounts":[""" +
                        """{"account_id":"account-1","account_name":"Acme","is_default":true,"base_uri":"$site"}]}""",
                )
                "/restapi/v2.1/accounts/account-1/settings" -> MockResponse().setBody("""{"allowOfflineSigning":"true"}""")
                "/restapi/v2.1/accounts/account-1/consumer_disclosure" -> MockResponse().setBody(
                    """{"accountEsignId":"esign-1","companyName":"Acme","esignAgreement":"I agree","enableEsign":"true"}""",
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The SDK keeps the signed-in user in its encrypted store, over the device key store.
        AndroidKeyStoreStandIn.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        db = DocuSignSdkDb.getInstance(context)
        // The page's redirect_uri must carry this redirect URI, and the test's redirect starts
        // with it; client-id becomes the page's client_id.
        DSMCore.init(
            context,
            "integrator-key",
            DSMTelemetryConfig("instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT),
            DSMNetworkConfig(server.url("/").toString(), server.url("/restapi/").toString()),
            "app://signed-in",
            "client-secret",
            "client-id",
        ).docuSignBaseDb = db
        val telemetry = TelemetryDelegate()
        telemetry.init(context, "instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT)
        DSMCore.getInstance().telemetryDelegate = telemetry
        DSMDomain.init(context)
    }

    @After
    fun tearDown() {
        server.shutdown()
        db.close()
        DocuSignSdkDb.setInstance(null)
        DSMDomain.setInstance(null)
        DSMCore.instance = null
    }

    @Test
    fun redirectWithCodeSignsTheUserInAndKeepsTheDisclosure() {
        var signedIn: DSUser? = null
        DSMDomain.getInstance().proxyAuthenticationListener = object : DSAuthenticationListener {
            override fun onSuccess(user: DSUser) {
                signedIn = user
            }

            override fun onError(exception: DSAuthenticationException) {
                throw AssertionError(exception.message)
            }
        }

        // Built without an intent, so the login page comes from DSMCore's configuration alone.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.ds_login_webview)!!
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("client-id", page.getQueryParameter("client_id"))
        assertEquals("app://signed-in", page.getQueryParameter("redirect_uri"))

        // The activity takes over a URL on the redirect URI that carries a code, returning true,
        // and starts the code exchange.
        assertTrue(activity.shouldOverrideUrlLoading(webView, "app://signed-in?code=code-42"))
        // Waits up to 30 seconds, checking every 20 ms, which allows about 1500 rounds.
        val deadline = System.currentTimeMillis() + 30_000
        // subscribeOn(io) keeps the blocking Room read off the main thread, where Room refuses
        // queries.
        val stored = { db.consumerDisclosureDao().getConsumerDisclosure().subscribeOn(Schedulers.io()).blockingGet() }
        while ((signedIn == null || stored().isEmpty()) && System.currentTimeMillis() < deadline) {
            // Each round runs work posted to the main looper so results from the sign-in can be
            // delivered.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals("ann@example.com", signedIn!!.email)
        assertEquals("account-1", signedIn!!.accountId)
        // takeRequest returns the earliest recorded request, which is the token exchange, so its
        // body holds the code.
        assertTrue(server.takeRequest().body.readUtf8().contains("code=code-42"))
        assertTrue(activity.isFinishing)
        // single() also checks that exactly one disclosure was stored.
        val disclosure = stored().single()
        assertEquals("Acme", disclosure.companyName)
        assertEquals("I agree", disclosure.esignAgreement)
    }

}
