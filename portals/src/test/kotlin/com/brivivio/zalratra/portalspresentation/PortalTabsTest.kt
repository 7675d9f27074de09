/*
 * Starts Koin with the portals presentation module in the user-session scope, plus a security
 * binding that never requires a sign-in. It gives Robolectric's shadow web view an installed
 * package, builds an AppCompat activity and has PortalService make the portal view on it. Each
 * test then draws one tab screen with a MockScreenNavigator and NoResults recipients. It waits
 * until a node tagged for that tab's PortalPath appears; the Pay test also checks for a "Pay" text
 * node. In setUp the graph must exist before PortalService is resolved, and the package and
 * activity are prepared before initPortalView is called.
 */
package com.brivivio.zalratra.portalspresentation

import android.content.pm.PackageInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.portalspresentation.di.registerPortalsPresentationModule
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import com.brivivio.zalratra.portalspresentation.screens.PortalTestIds
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.brivivio.zalratra.portalspresentation.screens.pay.PayScreen
import com.brivivio.zalratra.portalspresentation.screens.people.PeopleScreen
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import com.brivivio.zalratra.securityarea.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowWebView
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.NoResults

/**
 * The People and Pay tabs as the app's root graph draws them: their portals, hosted by the portal
 * screen with its web view.
 */
@RunWith(RobolectricTestRunner::class)
class PortalTabsTest {

    /**
     * Launches no activity itself; content is placed by TestKoin.show and the rule is used to find
     * nodes and to wait.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        PortalsTestKoin.start(server) {
            registerPortalsPresentationModule(InstanceScope.UserSession)
            modules(
                module {
                    single<GetSecurityAreaNeededUseCase> {
                        // Built from a lambda that always answers NotRequired, so no sign-in gate
                        // sits in front of either tab's portal.
                        GetSecurityAreaNeededUseCase { SecurityAreaType.NotRequired }
                    }
                    single<SecurityRepository> {
                        // Its two methods do nothing, and its event flow completes without
                        // emitting.
                        object : SecurityRepository {
                            override suspend fun setSecurityFlowCompleted(authorized: Boolean) = Unit
                            override val securityFlowCompletedEvent: Flow<Boolean> = emptyFlow()
                            override fun markSecurityFlowStarted() = Unit
                        }
                    }
                },
            )
        }
        // The shadow web view reports this package as the installed system web view.
        ShadowWebView.setCurrentWebViewPackage(
            PackageInfo().apply {
                packageName = "com.google.android.webview"
                versionName = "141.0.7390.76"
            },
        )
        // The theme is set before setup() drives the lifecycle, since AppCompatActivity needs an
        // AppCompat theme when it builds its views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup()
            .get()
        // Makes the portal view once on this activity, before any tab is drawn.
        PortalsTestKoin.globalScope().get<PortalService>().initPortalView(activity, null)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun thePeopleTabShowsThePeopleDirectoryPortal() {
        TestKoin.show {
            PeopleScreen(
                screenNavigator = MockScreenNavigator(),
                cameraResultRecipient = NoResults(),
                addSignatureResultRecipient = NoResults<PortalCameraScreenDestination, AddSignatureResult>(),
                videoHubResultRecipient = NoResults<PortalCameraScreenDestination, VideoHubNavigationResult>(),
            )
        }

        // Polls the count until at least one node is tagged for the People portal path, failing
        // after AWAIT_MILLIS.
        composeRule.waitUntil(AWAIT_MILLIS) {
            composeRule.onAllNodesWithTagCount(PortalTestIds.forPortalPath(PortalPath.People).tag) > 0
        }
    }

    @Test
    fun thePayTabShowsThePayPortalUnderItsTitle() {
        TestKoin.show {
            PayScreen(
                navigator = MockScreenNavigator(),
                useInnerSecurity = false,
                signatureResultRecipient = NoResults(),
                signatureConfirmationResult = NoResults<PortalCameraScreenDestination, AddSignatureResult>(),
                videoHubResultRecipient = NoResults<PortalCameraScreenDestination, VideoHubNavigationResult>(),
            )
        }

        composeRule.waitUntil(AWAIT_MILLIS) {
            composeRule.onAllNodesWithTagCount(PortalTestIds.forPortalPath(PortalPath.Pay).tag) > 0
        }
        // Checked only after the portal node appears; assertExists fails unless exactly one node
        // shows the text "Pay".
        composeRule.onNodeWithText("Pay").assertExists()
    }

    /**
     * Counts instead of asserting, so it returns 0 while nothing matches and can be polled inside
     * waitUntil; the unmerged tree finds tags on children of merged nodes.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTagCount(tag: String): Int =
        onAllNodes(androidx.compose.ui.test.hasTestTag(tag), useUnmergedTree = true)
            .fetchSemanticsNodes().size
}
