/*
 * Drives each profile job end to end under Robolectric. setUp builds a fresh injector around the
 * canned dispatcher and saves the menu claims before any test body runs. Each test then takes a
 * view model or repository from the user-session scope and triggers one action. It waits on a
 * state flow, an event list or a recorded request, and asserts what the server saw or what the
 * screen now shows. tearDown stops the injector and shuts down the mock server, so no state or
 * recorded request carries over to the next test. The two private helpers read the stored session
 * synchronously with runBlocking.
 */
package com.brivivio.zalratra.profileimpl

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.coredata.model.nextgenapi.ClaimDto
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountSource
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.menuimpl.di.registerMenuModule
import com.brivivio.zalratra.profileimpl.di.registerProfileModule
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.profileimpl.presentation.screens.ProfileItem
import com.brivivio.zalratra.profileimpl.presentation.screens.ProfileViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.ProfileViewModel.UiEvent
import com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement.EsignAgreementViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.feedback.ProfileSubmitFeedbackViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.LoginAndSecurityViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.ResetPasswordViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.notifications.NotificationPreferencesViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.settings.SettingsViewModel
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The profile jobs through the view models and repositories that registerProfileModule joins (with
 * the menu module, whose claims decide what the screens offer), with MockWebServer as the profile,
 * communication, content and single-sign-on APIs. The cached profile is encrypted with coredata's
 * hidden key, so the jobs that show it are not here (README, profile).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Only the encoded path is matched, so query parameters such as the SAML call's fullUrl never
     * change which answer is chosen, and the first branch whose condition holds wins.
     */
    private val api = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("mobile/v1/profile/accountDeletionRequest") -> json("""{"isSuccessful":true}""")
            // The match ignores the HTTP method, so both loading and saving preferences get both
            // channels off; that is why the work-email test expects personalEmailEnabled to stay
            // false in the saved body.
            path.endsWith("/NotificationPreferences") ->
                json("""{"workEmailEnabled":false,"personalEmailEnabled":false}""")
            // Terms of use come back null, and the agreement HTML is the exact text the e-sign
            // test compares against.
            path.endsWith("mobile/v1/common/content") -> json("""{"data":{"termsOfUse":null,"eSignAgreement":"<p>I agree to sign electronically</p>"}}""")
            // This uses contains rather than endsWith because the SAML path goes on after this
            // segment; the saml and url values here are the ones the reset-password test asserts.
            path.contains("v1/common/saml/") ->
                json("""{"data":{"url":"https://sso.example/reset","saml":"SAML-RESET","relayState":"relay"}}""")
            else -> null
        }
    }
    /**
     * Assigned in setUp before every test, so nothing may read it from a field initializer.
     */
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The menu module is registered because profile's screens read their claims through
        // MenuRepository, which the block below fills.
        injector = ProfileTestKoin.start(api) {
            registerMenuModule(InstanceScope.UserSession)
            registerProfileModule(InstanceScope.UserSession)
        }
        // runBlocking makes the save finish before any view model exists, so each one sees the
        // claims on its first read. CHAT matches the settings preview test, AiAssistant the
        // feedback callout, and EmployeePasswordManagement login and security's password
        // management.
        runBlocking {
            injector.globalScope.get<MenuRepository>().saveMenuData(
                MyBrivivioDto(
                    claims = listOf(
                        ClaimDto(actionItems = 0, name = "Chat", xMobileItemCode = "CHAT"),
                        ClaimDto(actionItems = 0, name = "AiAssistant", xMobileItemCode = "AiAssistant"),
                        ClaimDto(actionItems = 0, name = "EmployeePasswordManagement", xMobileItemCode = "EmployeePasswordManagement"),
                    ),
                    highSecurityAreas = emptyList(),
                    menuItems = emptyList(),
                ),
            )
        }
    }

    /**
     * ProfileTestKoin.stop shuts the server down in a finally block, so the server still stops
     * when stopping the injector throws.
     */
    @After
    fun tearDown() = ProfileTestKoin.stop()

    @Test
    fun `an account deletion request sends my contact email`() = runBlocking {
        // getOrThrow rethrows a failed Result, so a transport error fails with its own cause; the
        // ?. covers a success whose payload is null.
        val result = injector.userSessionScope.get<UserProfileRepository>().deleteAccount("sam@example.com")

        assertEquals(true, result.getOrThrow()?.isSuccessful)
        // The body is checked with contains, so field order and extra fields don't matter, and it
        // is passed as the assertion message so a failure prints it.
        val body = api.awaitRequest("POST", "mobile/v1/profile/accountDeletionRequest").body.readUtf8()
        assertTrue(body, body.contains("\"contactEmail\":\"sam@example.com\""))
    }

    @Test
    fun `switching on work email among the notification channels saves it for my identity`() {
        val channels = injector.userSessionScope.get<NotificationPreferencesViewModel>()
        // The toggle is changed only after Content is shown, that is after the loaded preferences
        // (both off) are in the state.
        channels.screenState.awaitValue { it == NotificationPreferencesViewModel.ScreenState.Content }

        channels.onWorkEmailCheckedChange(true)

        channels.uiState.awaitValue { it.isWorkEmailToggleChecked }
        // This path ends with /NotificationPreferences and so gets the dispatcher's canned answer;
        // the personal channel staying false shows that only the changed channel flips.
        val body = api.awaitRequest("POST", "Communication/v2/Identities/identity/NotificationPreferences").body.readUtf8()
        assertTrue(body, body.contains("\"workEmailEnabled\":true") && body.contains("\"personalEmailEnabled\":false"))
        // A failed save would be expected to raise the error dialog, so false here means the POST
        // was accepted.
        assertEquals(false, channels.uiState.value.isErrorDialogVisible)
    }

    @Test
    fun `turning off the chat message preview in settings keeps it off`() {
        val settings = injector.userSessionScope.get<SettingsViewModel>()
        // Comparing with == true keeps waiting while the value is still unset or false, until the
        // CHAT claim has been applied.
        settings.uiState.awaitValue { it.isChatMessagePreviewVisible == true }

        settings.onShowChatMessagePreviewCheckChange(false)

        settings.uiState.awaitValue { it.isChatMessagePreviewVisible == false }
    }

    @Test
    fun `login and security keeps me logged in, and a reset password page signs me out when it is done`() {
        val security = injector.userSessionScope.get<LoginAndSecurityViewModel>()
        // Password management comes from the EmployeePasswordManagement claim saved in setUp.
        security.uiState.awaitValue { it.isPasswordManagementEnabled }

        security.onStayLoggedInToggleChanged(true)
        security.uiState.awaitValue { it.isStayLoggedInEnabled }

        val reset = injector.userSessionScope.get<ResetPasswordViewModel>()
        // awaitValue returns the first state that matches, and !! fails the test if loading ended
        // without page data.
        val page = reset.uiState.awaitValue { !it.isLoading }.webContentData!!
        assertEquals("SAML-RESET", page.saml)
        assertEquals("https://sso.example/reset", page.url)

        // single() also checks that exactly one SAML request was made, and the fullUrl query
        // parameter names the page to open.
        assertTrue(api.requestsTo("GET", "v1/common/saml/").single().requestUrl!!.queryParameter("fullUrl")!!.endsWith("/login/reset-password"))
        reset.onPasswordResetSuccess()

        // The session is stored signed out first, then the sign-out with its message is told.
        awaitUntil("not signed out with the reset message") {
            // The expected status is LoggedOut carrying ResetPasswordSuccess, so a plain sign-out
            // without the message would keep the wait going until it times out.
            authenticationStatus() == UserAuthenticationStatus.LoggedOut(LoginMessage.ResetPasswordSuccess)
        }
        // This reads the stored session, which must already be marked logged out once the status
        // above has been seen.
        assertEquals(false, isSignedIn())
    }

    @Test
    fun `logging out from the profile asks first, then signs me out`() {
        val profile = injector.userSessionScope.get<ProfileViewModel>()
        TestKoin.collect(profile.uiState)

        profile.onProfileItemClick(ProfileItem.Logout)
        profile.uiState.awaitValue { it.isLogoutDialogVisible }
        // The user is still signed in while the dialog shows, so only the dialog's button, not the
        // menu item, signs out.
        assertTrue(isSignedIn())
        profile.onLogoutDialogButtonClick()

        awaitUntil("still signed in") { !isSignedIn() }
    }

    @Test
    fun `with several assignments to switch between, the profile offers the switch`() {
        runBlocking {
            // The toggle is stored in the global scope and the accounts in the user-session scope,
            // and both are stored before the view model is created. The two accounts differ in
            // company and name, and the sixth argument is true only for C1.
            injector.globalScope.get<StoreTogglesUseCase>().storeToggles(
                listOf(FeatureToggleResponseDto(toggleId = FeatureToggleType.AccountSwitch.toggleId, value = true)),
            )
            injector.userSessionScope.get<StoreAccountsUseCase>().storeAccounts(
                listOf("C1" to "Acme", "C2" to "Beta").map { (company, name) ->
                    SwitchableAccountDto(company, "1001", name, "sam", false, company == "C1", true, SwitchableAccountSource.Assignment)
                },
            )
        }
        val profile = injector.userSessionScope.get<ProfileViewModel>()

        // The account switch card stands in place of the older change of assignment.
        val state = profile.uiState.awaitValue { it.useAccountSwitchCard }
        // With the card shown, the older change-of-assignment entry must be off.
        assertEquals(false, state.canChangeAssignment)
    }

    @Test
    fun `the profile rates the app in the store and opens my followers, who I follow and the profile editor`() {
        val profile = injector.userSessionScope.get<ProfileViewModel>()
        // collect returns a list that grows as events are emitted.
        val events = TestKoin.collect(profile.uiEvent)

        profile.onProfileItemClick(ProfileItem.RateApp)
        // Waiting for each count before the next click keeps the list in click order, and the
        // final equality check shows no extra events came.
        awaitUntil { events.size == 1 }
        profile.onProfileItemClick(ProfileItem.Followers)
        awaitUntil { events.size == 2 }
        profile.onProfileItemClick(ProfileItem.Following)
        awaitUntil { events.size == 3 }
        profile.onEditProfileButtonClick()
        awaitUntil { events.size == 4 }

        // Followers and following carry this company and employee JSON as their second argument;
        // the profile editor carries none and goes through the security container instead.
        val me = """{"companyId":"C1","employeeId":"1001"}"""
        assertEquals(
            listOf(
                UiEvent.NavigateToGooglePlay,
                UiEvent.NavigateToDestination(DestinationTo.Portals.Screen(PortalRoute(PortalPath.PeopleFollowers), me)),
                UiEvent.NavigateToDestination(DestinationTo.Portals.Screen(PortalRoute(PortalPath.PeopleFollowing), me)),
                UiEvent.NavigateWithSecurityContainer(DestinationTo.Portals.Screen(PortalRoute(PortalPath.ProfileEdit))),
            ),
            events,
        )
    }

    @Test
    fun `the e-sign agreement shows the text the server gives`() {
        val agreement = injector.userSessionScope.get<EsignAgreementViewModel>()

        // The wait also ends on an error, so a failed load is reported by the assertions below
        // rather than by a timeout.
        val state = agreement.uiState.awaitValue { !it.isLoading && (it.html != null || it.isError) }

        assertEquals("<p>I agree to sign electronically</p>", state.html)
        assertEquals(false, state.isError)
    }

    @Test
    fun `the feedback screen offers to ask the AI assistant, which opens it`() {
        val feedback = injector.userSessionScope.get<ProfileSubmitFeedbackViewModel>()
        val events = TestKoin.collect(feedback.uiEvent)
        // The callout is awaited before the click so that the button is on offer when it is
        // pressed.
        feedback.uiState.awaitValue { it.isAskAiAssistantCalloutVisible }

        feedback.onAiAssistantButtonClick()

        awaitUntil { events.isNotEmpty() }
        // single() also fails if more than one event was emitted.
        assertEquals(ProfileSubmitFeedbackViewModel.UiEvent.NavigateToAiAssistant, events.single())
    }

    /**
     * runBlocking lets the non-suspending tests read the suspend session, and !! fails if no
     * session is stored.
     */
    private fun isSignedIn() = runBlocking {
        injector.globalScope.get<UserSessionRepository>().getUserSession()!!.isUserLoggedIn
    }

    private fun authenticationStatus() = runBlocking {
        // first() takes whatever status the flow holds now, so awaitUntil polls it again until it
        // matches.
        injector.globalScope.get<UserSessionRepository>().userAuthenticationStatus.first()
    }
}
