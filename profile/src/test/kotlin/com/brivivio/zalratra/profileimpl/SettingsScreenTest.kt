/*
 * Renders profile composables in Robolectric, each test starting its own injector through
 * ProfileTestKoin with its own modules and its own server answers. TestKoin.show puts a composable
 * on screen, and the compose rule or awaitUntil then waits on the tree, on recorded requests or on
 * callbacks the test captured. The settings test saves a chat claim before drawing. The record
 * test replaces the AI assistant state. The challenge-questions test installs a fake system web
 * view and drives the web view client's URL handling directly. tearDown stops the injector and the
 * server after every test.
 */
package com.brivivio.zalratra.profileimpl

import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.model.nextgenapi.ClaimDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.menuimpl.di.registerMenuModule
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profileimpl.di.registerProfileModule
import com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord.EmployeeRecordScreenContent
import com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord.EmployeeRecordViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.UpdateChallengeQuestionsScreen
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.testsupport.webRequest
import com.brivivio.zalratra.testsupport.webView
import com.ramcosta.composedestinations.spec.DestinationSpec
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The settings screen as the profile's screen provider draws it (for the main and the onboarding
 * profile alike), for an employee with chat; and login & security's challenge questions as their
 * destination draws them once the code is accepted, through the same provider, handing login &
 * security, which shows its success message on it, a true result once their page is done; and the
 * employee record's AI assistant button, which opens the assistant on the employee record.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * The empty rule hosts no activity of its own; the tests put content on screen through
     * TestKoin.show, and the rule only waits on and queries the tree.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @After
    fun tearDown() = ProfileTestKoin.stop()

    @Test
    fun settingsOpensWithTheChatMessagePreviewToggle() {
        // No dispatcher is passed, so the server answers with ProfileTestKoin's default
        // RecordingDispatcher.
        val injector = ProfileTestKoin.start {
            registerCorePresentationModule()
            registerMenuModule(InstanceScope.UserSession)
            registerProfileModule(InstanceScope.UserSession)
        }
        runBlocking {
            // The CHAT claim is saved before the provider is fetched, so the preview toggle is
            // there when the screen first draws.
            injector.globalScope.get<MenuRepository>().saveMenuData(
                MyBrivivioDto(
                    claims = listOf(ClaimDto(actionItems = 0, name = "Chat", xMobileItemCode = "CHAT")),
                    highSecurityAreas = emptyList(),
                    menuItems = emptyList(),
                ),
            )
        }
        val screens = injector.userSessionScope.get<ProfileScreenProvider>()
        // The screen only goes back through its navigator, which this test never asks it to.
        val navigator = object : BasicNavigator {
            override val bottomNavigationBarDestinations = emptySet<DestinationSpec<*>>()
            // Reading navController throws, so any navigation attempt would fail the test loudly
            // instead of going unnoticed.
            override val navController: NavController get() = error("no navigation graph here")
        }

        TestKoin.show { screens.SettingsScreen(navigator) {} }

        // The test passes once this title text turns up in the tree.
        composeRule.awaitText("Chat show message previews title")
    }

    @Test
    fun employeeRecordOpensTheAssistantOnTheEmployeeRecord() {
        ProfileTestKoin.start {
            registerCorePresentationModule()
            registerProfileModule(InstanceScope.UserSession)
            // This supplies an assistant state that is visible and enabled, so the record screen
            // draws the assistant button.
            modules(
                module {
                    single<GetAiAssistantStateUseCase> {
                        object : GetAiAssistantStateUseCase {
                            override fun invoke() = flowOf(AiAssistantState.Visible(isEnabled = true))
                        }
                    }
                },
            )
        }
        val opened = mutableListOf<DestinationTo.AiAssistant.Root>()
        // The Error state draws the screen without a loaded record. The fifth callback records the
        // destination the assistant button asks for, and the other callbacks do nothing.
        TestKoin.show { EmployeeRecordScreenContent(EmployeeRecordViewModel.UiState.Error, false, {}, {}, { opened += it }, {}) }

        // The top bar's back button, then the assistant's.
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().size == 2 }
        // onLast picks the assistant button, because the wait above settled on exactly two
        // clickable nodes.
        composeRule.onAllNodes(hasClickAction()).onLast().performClick()
        awaitUntil { opened.isNotEmpty() }
        // The launch context is read through navArgs?. so a destination without arguments fails as
        // a null mismatch rather than a crash.
        assertEquals(AiAssistantLaunchContext.ProfileEmployeeRecord, opened.single().navArgs?.launchContext)
    }

    @Test
    fun challengeQuestionsOpenTheirPage() {
        // Every request gets this same SAML answer, whatever its path.
        val api = RecordingDispatcher { json("""{"data":{"url":"https://sso.example/cq","saml":"SAML-CQ","relayState":"relay"}}""") }
        ProfileTestKoin.start(api) {
            registerCorePresentationModule()
            registerMenuModule(InstanceScope.UserSession)
            registerProfileModule(InstanceScope.UserSession)
        }

        // A device whose system web view is installed.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val result = RecordingResultBackNavigator<Boolean>()
        // show returns the hosting activity, which is needed later to find the WebView.
        val activity = TestKoin.show { UpdateChallengeQuestionsScreen(MockScreenNavigator(), result) }

        // This blocks until the screen has requested its SAML page; fullUrl names the page it
        // wants.
        val page = api.awaitRequest("GET", "v1/common/saml/").requestUrl!!.queryParameter("fullUrl")!!
        assertTrue(page, page.endsWith("/login/challenge-questions"))

        // The page shows once the screen has settled.
        awaitUntil { composeRule.waitForIdle(); activity.webView() != null }
        val webView = activity.webView()!!
        // Calling the client's shouldOverrideUrlLoading directly stands for the page moving to the
        // success return address, which should make the screen hand true back.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, webRequest("https://sso.example/Mobile/ReturnToMobileWithCqSuccess"))
        // Comparing with a one-element list fails on a false result or on a second result.
        awaitUntil { result.results == listOf(true) }
    }
}
