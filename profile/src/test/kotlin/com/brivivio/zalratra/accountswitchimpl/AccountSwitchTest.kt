/*
 * Drives the account switch view model and SwitchAccountUseCase against a recorded MockWebServer,
 * then checks which request went out and what followed. setUp starts ProfileTestKoin with the
 * login presentation module, turns the signed-in session into a company admin's and stores a set
 * of two companies, so the view model has a list to show. Tests wait for the view model's Loaded
 * state, click rows and buttons, and read the recorded requests. The switcher dispatcher is the
 * one shared record of every request, so each check filters it by path rather than relying on
 * order.
 */
package com.brivivio.zalratra.accountswitchimpl

import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountResult
import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountUseCase
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel.ListItem
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel.UiState
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.model.UserTypeEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanyDto
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.feedback.FeedbackViewModel
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account switch jobs through the view model, use cases and repositories that
 * registerAccountSwitchModule joins, with MockWebServer as the company and account switcher API.
 * The user is a company admin of a set of two companies, Acme (the default) and Beta.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSwitchTest {

    /**
     * Every request gets the company switch answer, so another request of the session cannot take
     * it; a switch to another account gets that account's sign-in.
     */
    private val switcher = RecordingDispatcher { request ->
        if (request.path!!.endsWith("/switchAccounts")) {
            // Answers the account switch with the sign-in of another employee, so the use case
            // sees a successful switch to a different user.
            json(SWITCHED_LOGIN)
        } else {
            // Every other request, the company switcher included, gets a company answer for C2
            // with empty toggles, claims and menus.
            json("""{"data":{"companyId":"C2","toggles":[],"claims":[],"steppedUpAuthAreas":[],"menus":[]},"errors":null}""")
        }
    }
    /**
     * Set in setUp; it gives both the global scope, holding session and storage, and the user
     * session scope, where the view models and use cases come from.
     */
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The login's help screens, whose feedback takes the company code this part gives.
        injector = ProfileTestKoin.start(switcher) { registerLoginPresentationModule() }
        // runBlocking makes the session and the company set land before any test asks for a view
        // model.
        runBlocking {
            val sessions = injector.globalScope.get<UserSessionRepository>()
            // The !! expects the test start to have left a session; copy keeps all its other
            // fields and replaces only the user type.
            sessions.setUserSession(sessions.getUserSession()!!.copy(userType = UserTypeEntity.CompanyAdmin))
            // Two companies in one set with C1 as the default, so Beta, C2, is the row a test
            // switches to.
            injector.userSessionScope.get<StoreCompaniesUseCase>().storeCompanies(
                CompanySetDto(
                    clientId = "SET1",
                    name = "Acme Group",
                    companies = listOf(
                        CompanyDto("C1", "Acme", null, "SET1"),
                        CompanyDto("C2", "Beta", null, "SET1"),
                    ),
                    defaultCompanyCode = "C1",
                ),
            )
        }
    }

    @After
    fun tearDown() = ProfileTestKoin.stop()

    @Test
    fun `selecting another company switches to it and goes home`() {
        val viewModel = injector.userSessionScope.get<AccountSwitchViewModel>()
        // Collected before any click, so the single navigation event cannot be missed.
        val events = TestKoin.collect(viewModel.uiEvent)

        viewModel.onItemClick(beta(viewModel))
        // onSelectClick acts on the row chosen by onItemClick just before it.
        viewModel.onSelectClick()

        awaitUntil { events.isNotEmpty() }
        // single() also fails if more than one event came.
        assertEquals(AccountSwitchViewModel.UiEvent.NavigateToHome, events.single())
        val request = switchRequest()
        assertEquals("GET", request.method)
        // With the default box unchecked the switch is a GET; the next test sends the same path as
        // a PUT once it is checked.
        assertEquals("/gateway/mobile/v1/accounts/login/companies/C2/companySwitcher", request.path)
    }

    @Test
    fun `checking set as default makes the selected company the default`() {
        val viewModel = injector.userSessionScope.get<AccountSwitchViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)

        viewModel.onItemClick(beta(viewModel))
        viewModel.onDefaultChange()
        // Waits for the checked state before selecting, so onSelectClick sees the default box set.
        awaitUntil { (viewModel.uiState.value as? UiState.Loaded)?.isDefaultChecked == true }
        viewModel.onSelectClick()

        awaitUntil { events.isNotEmpty() }
        val request = switchRequest()
        assertEquals("PUT", request.method)
        assertEquals("/gateway/mobile/v1/accounts/login/companies/C2/companySwitcher", request.path)
    }

    @Test
    fun `switching to another employee clears the settings of the one before`() {
        val storageHub = injector.globalScope.get<StorageHub>()
        // A settings value stored before the switch, to see whether the switch clears it.
        runBlocking { storageHub.store("settings", "theme", "dark", StorageType.Settings) }

        // Calls the use case directly for employee 2002 of C1; the dispatcher answers with
        // SWITCHED_LOGIN.
        val result = runBlocking { injector.userSessionScope.get<SwitchAccountUseCase>().switchAccount("2002", "C1") }

        assertEquals(SwitchAccountResult.Success, result)
        // Null here means the Settings storage was cleared during the switch.
        assertNull(runBlocking { storageHub.value("settings", "theme", StorageType.Settings) })
    }

    @Test
    fun `feedback from the login's help goes out while signed out`() {
        // Clearing the session puts the app in the signed-out state this feedback is sent from.
        runBlocking { injector.globalScope.get<UserSessionRepository>().setUserSession(null) }
        val feedback = injector.globalScope.get<FeedbackViewModel>()
        feedback.updateEmail("sam@example.com")
        feedback.updateNote("I cannot sign in")

        feedback.submitFeedback()

        // awaitRequest matches the method and a part of the path; the body is read once as UTF-8.
        val body = switcher.awaitRequest("POST", "v1/publicFeedback").body.readUtf8()
        // The body doubles as the failure message, so a failed check shows what was sent.
        assertTrue(body, body.contains("I cannot sign in"))
    }

    /** The request sent to the company switcher, whatever else the session asked meanwhile. */
    private fun switchRequest(): RecordedRequest {
        // Other session requests may come first, so this waits until any path ends with
        // /companySwitcher and then takes the first such request.
        awaitUntil("no company-switcher request") { switcher.requests.any { it.path!!.endsWith("/companySwitcher") } }
        return switcher.requests.first { it.path!!.endsWith("/companySwitcher") }
    }

    /** Waits for the list and returns Beta's row. */
    private fun beta(viewModel: AccountSwitchViewModel): ListItem {
        // The list loads asynchronously; until Beta's row exists in a Loaded state, the cast and
        // first() below would fail.
        awaitUntil { (viewModel.uiState.value as? UiState.Loaded)?.items?.any { it.title == "Beta" } == true }
        return (viewModel.uiState.value as UiState.Loaded).items.first { it.title == "Beta" }
    }

    private companion object {
        // What the account switch answers for employee 2002 of company C1, another employee than
        // the one signed in.
        const val SWITCHED_LOGIN = """{"data":{
            "accessTokenExpiration":"2099-01-01T00:00:00Z","gatewayEncryptionKey":"key","gatewayToken":"gateway",
            "communitySignalRGatewayKey":"signal","jwt":"jwt","legacyIdpAuthorization":"idp","refreshToken":"refresh-2",
            "company":{"companyCode":"C1","companyName":"Acme"},
            "user":{"email":"alex@example.com","employeeId":"2002","firstName":"Alex","identityKey":"identity",
                "isSupervisor":false,"isTerminated":false,"lastName":"Example","loginId":7,"personId":"p-2",
                "assignmentType":"HR","accountType":"Employee","timeOffRequestDefaultHours":8.0,
                "universalLogin":{"accounts":[],"universalLoginId":null},"userName":"alex","workWeekStartDayOfWeek":0},
            "termsOfUse":{"accepted":true}},"errors":null}"""
    }
}
