/*
 * Drives the login screen and view models through the compose rule and Koin, with a
 * RecordingDispatcher that answers v1/login with whatever loginAnswer holds and lets a test wait
 * for that request. setUp starts Koin with the stored session marked signed out. signIn sets the
 * answer, shows the form, waits for it to fill, replaces the company ID with C2, fills the
 * credentials and presses sign in, returning the recorded POST. Tests then check the stored
 * session through UserSessionRepository, the request body or the texts on screen. The credential
 * test installs a credential service in the sandbox and puts back the default one in finally.
 */
package com.brivivio.zalratra.loginpresentation

import android.content.Context
import android.credentials.Credential
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.credentials.ICredentialManager
import android.credentials.IGetCredentialCallback
import android.os.ICancellationSignal
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.credentials.PasswordCredential
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.login.LoginScreenContent
import com.brivivio.zalratra.loginpresentation.login.LoginTestIds
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.loginpresentation.login.LoginWebViewViewModel
import com.brivivio.zalratra.testsupport.TestKoin
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * Signing in from the logged-out start: the company ID, username and password typed on the login
 * screen go to the login API; an accepted sign-in stores the employee's session and a refusal is
 * shown to the user. With company SSO, the code the identity provider hands back is exchanged for
 * the session. Credentials saved on the device, which the system's credential service hands back,
 * fill the form. A company ID that names an API environment switches the app to it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    /**
     * Volatile because the server's thread reads it in the dispatcher while the test thread sets
     * it; it defaults to 401, so a request sent before a test sets it is refused.
     */
    @Volatile
    private var loginAnswer = MockResponse().setResponseCode(401)
    /**
     * takeIf gives the answer only for paths ending in v1/login and null for every other path.
     */
    private val dispatcher = RecordingDispatcher { request -> loginAnswer.takeIf { request.path!!.endsWith("v1/login") } }
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.dispatcher = dispatcher
        server.start()
        // The account of the last sign-in stays stored, signed out, as the app keeps it after a
        // sign-out.
        LoginTestKoin.start(server, session = LoginTestKoin.session.copy(isUserLoggedIn = false)) {
            registerForceUpgradePresentationModule()
            registerTermsAndConditionsModule()
            registerLoginPresentationModule()
        }
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    /**
     * fillCredentials defaults to typing alex and secret; the credential test passes a block that
     * answers the credential service instead.
     */
    private fun signIn(answer: MockResponse, fillCredentials: () -> Unit = ::typeCredentials): RecordedRequest {
        // Set before the form is shown, so the answer is in place before the POST can go out.
        loginAnswer = answer
        showFilledForm()
        // C2 differs from the stored COMPANY_CODE, so the refusal test's body check shows the
        // typed value was sent.
        composeRule.onNodeWithTag(LoginTestIds.Password.companyIdInput.tag).performTextReplacement("C2")
        fillCredentials()
        // The button is found by its string resource text and scrolled into view before the click.
        composeRule.onNodeWithText(context.getString(R.string.sign_in)).performScrollTo().performClick()

        // Blocks until the POST to v1/login arrives and returns it for body checks.
        return dispatcher.awaitRequest("POST", "v1/login")
    }

    // The login screen fills its form in with the stored account's company ID and username once it
    // has read that account; what is typed before then is overwritten.
    private fun showFilledForm() {
        LoginTestKoin.show { LoginScreenContent() }
        // The company ID field holding COMPANY_CODE marks that the stored account has been read
        // into the form.
        composeRule.waitUntilAtLeastOneExists(
            hasTestTag(LoginTestIds.Password.companyIdInput.tag) and hasText(LoginTestKoin.COMPANY_CODE),
            timeoutMillis = AWAIT_MILLIS,
        )
    }

    private fun typeCredentials() {
        // performTextReplacement clears the username filled in from the stored account; the
        // password field gets performTextInput.
        composeRule.onNodeWithTag(LoginTestIds.Password.usernameInput.tag).performTextReplacement("alex")
        composeRule.onNodeWithTag(LoginTestIds.Password.passwordInput.tag).performTextInput("secret")
    }

    @Test
    fun `an accepted sign-in stores the employee's session`() {
        signIn(json(ACCEPTED_LOGIN))

        val sessions = GlobalContext.get().get<UserSessionRepository>()
        awaitUntil { runBlocking { sessions.getUserSession() }?.isUserLoggedIn == true }
        // Read again after the wait, so the fields are checked on the stored signed-in session;
        // 2002 and C1 come from the response, not from the typed C2.
        val session = runBlocking { sessions.getUserSession() }!!
        assertEquals("2002" to "C1", session.employeeId to session.companyCode)
        assertEquals("refresh-2", session.refreshToken)
        assertEquals("2099-01-01T00:00:00Z", session.tokenExpiration)
    }

    @Test
    fun `a sign-in whose account type the app does not know still stores the session`() {
        // Only accountType changes, from Employee to Contractor; the test passes once the session
        // is stored at all.
        signIn(json(ACCEPTED_LOGIN.replace("\"accountType\":\"Employee\"", "\"accountType\":\"Contractor\"")))

        val sessions = GlobalContext.get().get<UserSessionRepository>()
        awaitUntil { runBlocking { sessions.getUserSession() }?.isUserLoggedIn == true }
    }

    @Test
    fun `a sign-in whose retirement status the app does not know still stores the session`() {
        val retirement = """{"providerName":"Acme Retirement","accountId":"A1","accountStatus":"OnHold","isEnrolled":true}"""
        // The retirement object, with accountStatus OnHold, is inserted just before termsOfUse.
        signIn(json(ACCEPTED_LOGIN.replace("\"termsOfUse\"", "\"retirement\":$retirement,\"termsOfUse\"")))

        val sessions = GlobalContext.get().get<UserSessionRepository>()
        awaitUntil { runBlocking { sessions.getUserSession() }?.isUserLoggedIn == true }
    }

    @Test
    fun `a sign-in listing an account whose source the app does not know still stores the session`() {
        val account = """{"companyId":"C2","employeeId":"2002","companyName":"Beta","username":"sam","isTerminated":false,
            "isCurrent":false,"isPersistent":true,"switchableAccountSource":"Partner"}"""
        // The switchableAccounts list is inserted in the user object, just before userName.
        signIn(json(ACCEPTED_LOGIN.replace("\"userName\":\"sam\"", "\"switchableAccounts\":[$account],\"userName\":\"sam\"")))

        val sessions = GlobalContext.get().get<UserSessionRepository>()
        awaitUntil { runBlocking { sessions.getUserSession() }?.isUserLoggedIn == true }
    }

    @Test
    fun `the code the company's identity provider hands back signs the employee in`() {
        // Set directly, as this test does not go through signIn.
        loginAnswer = json(ACCEPTED_LOGIN)
        val viewModel = GlobalContext.get().get<LoginWebViewViewModel> {
            parametersOf(LoginWebViewViewModel.Parameters(loginType = LoginType.Sso, darkModeEnabled = false))
        }
        // Collection starts before loginIdp, so an event emitted during it is caught.
        val events = TestKoin.collect(viewModel.uiEvent)

        viewModel.loginIdp("idp-code")

        val body = dispatcher.awaitRequest("POST", "v1/login").body.readUtf8()
        // The body must carry both the authorization_code marker and the code itself.
        assertTrue(body, body.contains("authorization_code") && body.contains("idp-code"))
        awaitUntil { events.isNotEmpty() }
        // single fails unless exactly one event arrived.
        assertEquals("refresh-2", (events.single() as LoginWebViewViewModel.UiEvent.LoginIdpSuccessful).refreshToken)
        assertEquals("2002", runBlocking { GlobalContext.get().get<UserSessionRepository>().getUserSession() }?.employeeId)
    }

    @Test
    fun `signing in sends the typed credentials and shows the refusal`() {
        // A 401 is the refused answer.
        val request = signIn(MockResponse().setResponseCode(401))

        val body = request.body.readUtf8()
        // The typed username and password and the replaced company ID C2 must all be in the body.
        assertTrue(body, body.contains("\"userName\":\"alex\"") && body.contains("\"password\":\"secret\"") && body.contains("C2"))
        val refusal = context.getString(R.string.authentication_error_error)
        // The refusal text from authentication_error_error must appear somewhere on screen.
        awaitUntil { composeRule.onAllNodes(hasText(refusal)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun `credentials the system's credential service hands back fill the form and sign in`() {
        // Each credential request the app makes is kept with its callback, so the test can answer
        // it later from inside signIn.
        val asked = mutableListOf<Pair<GetCredentialRequest, IGetCredentialCallback>>()
        // The device's credential service (the host): it shows the user the passwords saved for
        // the app and answers with the one picked.
        val credentialService = object : ICredentialManager.Default() {
            override fun executeGetCredential(
                request: GetCredentialRequest,
                callback: IGetCredentialCallback,
                callingPackage: String,
            ): ICancellationSignal? {
                asked += request to callback
                // With no cancellation signal returned, the request stays open until the callback
                // is used.
                return null
            }
        }
        // Registered before signIn shows the screen, so the app's credential request reaches this
        // service.
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager::class.java, credentialService)
        try {
            val body = signIn(json(ACCEPTED_LOGIN)) {
                // single fails unless exactly one request reached the service by the time the form
                // is to be filled.
                val (request, callback) = asked.single()
                // The app must ask for password credentials only.
                assertEquals(listOf(PasswordCredential.TYPE_PASSWORD_CREDENTIAL), request.credentialOptions.map { it.type })
                val picked = PasswordCredential("saved-user", "saved-secret")
                // The picked pair is returned as a framework Credential built from its type and
                // data.
                callback.onResponse(GetCredentialResponse(Credential(picked.type, picked.data)))
                // Waits until the form shows saved-user before signIn presses the button.
                composeRule.waitUntilAtLeastOneExists(hasText("saved-user"), timeoutMillis = AWAIT_MILLIS)
            }.body.readUtf8()

            // The posted body must carry the saved pair, not the typed alex and secret.
            assertTrue(body, body.contains("\"userName\":\"saved-user\"") && body.contains("\"password\":\"saved-secret\""))
        } finally {
            // The service outlives the test in Robolectric's sandbox: later tests get one that
            // never answers, as the default one.
            ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager::class.java, ICredentialManager.Default())
        }
    }

    @Test
    fun `a company ID naming an environment switches the app to it`() {
        showFilledForm()

        // The test expects this company ID text to select TinApiEnvironment.
        composeRule.onNodeWithTag(LoginTestIds.Password.companyIdInput.tag).performTextReplacement("Tin:")

        val environments = GlobalContext.get().get<ApiEnvironmentRepository>()
        // The switch waits a moment after the logout, on the main looper, whose clock is moved on.
        awaitUntil("the switch") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Checked after each looper step; the wait ends as soon as the selected environment is
            // TinApiEnvironment.
            environments.selectedApiEnvironment == ApiEnvironment.TinApiEnvironment
        }
        // The login screen shown next names the environment now selected.
        LoginTestKoin.show { LoginScreenContent() }
        // The new screen must show the text Tin.
        composeRule.waitUntilAtLeastOneExists(hasText("Tin"), timeoutMillis = AWAIT_MILLIS)
    }

    /**
     * Tests edit ACCEPTED_LOGIN with String.replace; each target text, such as
     * "accountType":"Employee" or "userName":"sam", must stay in this body exactly, or the edited
     * test sends it unchanged.
     */
    private companion object {
        // What the login API answers for a signed-in employee of company C1.
        const val ACCEPTED_LOGIN = """{"data":{
            "accessTokenExpiration":"2099-01-01T00:00:00Z","gatewayEncryptionKey":"key","gatewayToken":"gateway",
            "communitySignalRGatewayKey":"signal","jwt":"jwt","legacyIdpAuthorization":"idp","refreshToken":"refresh-2",
            "company":{"companyCode":"C1","companyName":"Acme"},
            "user":{"email":"sam@example.com","employeeId":"2002","firstName":"Sam","identityKey":"identity",
                "isSupervisor":false,"isTerminated":false,"lastName":"Example","loginId":7,"personId":"p-1",
                "assignmentType":"HR","accountType":"Employee","timeOffRequestDefaultHours":8.0,
                "universalLogin":{"accounts":[],"universalLoginId":null},"userName":"sam","workWeekStartDayOfWeek":0},
            "termsOfUse":{"accepted":true}},"errors":null}"""
    }

}
