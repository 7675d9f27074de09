/*
 * Puts a signed-in session in place, then checks the recipient view request behind captive
 * signing. setUp starts a MockWebServer and initialises WorkManager for tests. It then builds the
 * database and DSMCore against the server's URLs and attaches a telemetry delegate. Finally it
 * writes a Gson-serialised AuthUser into the secure store under DSAuthUser. The one test checks
 * the POST path, its bearer header, the JSON body and the URL handed back, which all depend on
 * that stored user.
 */
package com.dalvoza.androidsdk.domain.rest.service

import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryEnvironment
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.delegates.TelemetryDelegate
import com.dalvoza.androidsdk.domain.db.DocuSignSdkDb
import com.dalvoza.androidsdk.domain.models.AuthSession
import com.dalvoza.androidsdk.domain.models.AuthUser
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSUser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The embedded (captive) signing URL that captive and online signing open: the recipient view
 * request the server receives and the URL it hands back.
 */
@RunWith(RobolectricTestRunner::class)
class SigningServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private lateinit var db: DocuSignSdkDb
    /**
     * Its account-1 becomes the account segment of the request path checked below.
     */
    private val user = DSUser("user-1", "Ann Lee", "ann@example.com", "account-1", null)

    @Before
    fun setUp() {
        // Started before any URL is read, since server.url needs the bound port.
        server.start()
        // The SDK keeps the signed-in user in its encrypted store, over the device key store.
        AndroidKeyStoreStandIn.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        db = DocuSignSdkDb.getInstance(context)
        val restBaseUrl = server.url("/restapi/").toString()
        // The REST base URL built from the server is given here and also stored with the user; the
        // expected path starts with its /restapi/ prefix.
        DSMCore.init(
            context,
            "integrator-key",
            DSMTelemetryConfig("instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT),
            DSMNetworkConfig(server.url("/").toString(), restBaseUrl),
            null,
            null,
            null,
        ).docuSignBaseDb = db
        val telemetry = TelemetryDelegate()
        telemetry.init(context, "instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT)
        DSMCore.getInstance().telemetryDelegate = telemetry
        // token-1 here is what the Authorization header must later carry.
        val authUser = AuthUser(user, AuthSession("token-1", "refresh-1", Long.MAX_VALUE, null), restBaseUrl)
        // The DSAuthUser key and Gson encoding must match what the SDK reads back. The !! assumes
        // DSMCore.init created a secure store.
        DSMCore.getInstance().secureStore!!.setData("DSAuthUser", DSMUtils.getGson().toJson(authUser).toByteArray())
    }

    @After
    fun tearDown() {
        server.shutdown()
        db.close()
        DocuSignSdkDb.setInstance(null)
        DSMCore.instance = null
    }


    @Test
    fun captiveSigningUrlIsRequestedForTheEmbeddedRecipient() {
        server.enqueue(MockResponse().setBody("""{"url":"https://sign.example/session/1"}"""))
        // Validation is turned off on the builder, so build accepts a recipient given only an id,
        // name and email.
        val recipient = DSEnvelopeRecipient.Builder().apply { validate = false }
            .recipientId("1")
            .signerName("Ann Lee")
            .signerEmail("ann@example.com")
            .build()
        // Set after build; the body check below expects this value in the JSON.
        recipient.clientUserId = "client-7"

        val viewUrl = SigningService()
            .getOnlineSigningUrl(user, "envelope-9", recipient, isCaptiveSigning = true)
            .blockingGet()

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/restapi/v2.1/accounts/account-1/envelopes/envelope-9/views/recipient", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        val body = request.body.readUtf8()
        // Each assertion passes the body as its message, so a failure prints the JSON actually
        // sent.
        assertTrue(body, body.contains("\"authenticationMethod\":\"Email\""))
        assertTrue(body, body.contains("\"clientUserId\":\"client-7\""))
        assertTrue(body, body.contains("\"recipientId\":\"1\""))
        // The body must contain no userId field at all, only the recipient's own identifiers.
        assertTrue(body, !body.contains("\"userId\""))
        assertEquals("https://sign.example/session/1", viewUrl.url)
    }
}
