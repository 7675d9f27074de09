/*
 * Starts a mock server with a RecordingDispatcher, Koin with the portals presentation and security
 * area modules in the user-session scope, a shadow system web view and an AppCompat activity on
 * which PortalService makes the portal view. Most tests resolve a portal view model for a
 * PortalPath through portal(), and openPage builds that portal and its web view. The tests then
 * post JSON messages into the page's nativeData JavaScript interface, as the page itself would.
 * Results are read from uiEvent, uiState, requests recorded by the server, or activities started
 * on the Robolectric application. Tests that serve responses replace server.dispatcher with one
 * that answers matching paths and returns null for the rest. The pay tab, knowledge base and
 * protected-portal tests resolve their view models straight from Koin.
 */
package com.brivivio.zalratra.portalspresentation

import android.content.Intent
import android.content.pm.PackageInfo
import androidx.appcompat.app.AppCompatActivity
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.portalspresentation.di.registerPortalsPresentationModule
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import com.brivivio.zalratra.portalspresentation.screens.KnowledgeBaseWebContentViewModel
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel
import com.brivivio.zalratra.portalspresentation.screens.SheetContentState
import com.brivivio.zalratra.portalspresentation.screens.pay.PayScreenViewModel
import com.brivivio.zalratra.portalspresentation.screens.pay.PayTabData
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalInnerSecurity
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalScreenViewModel
import com.brivivio.zalratra.portalspresentation.screens.requestPhoto
import com.brivivio.zalratra.portalspresentation.screens.requestVideo
import com.brivivio.zalratra.portalspresentation.screens.requestVideoHub
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * Portal jobs as the portals module joins them: the portal screen's view model answering what the
 * portal page asks for, the pay tab and the help knowledge base.
 */
@RunWith(RobolectricTestRunner::class)
class PortalsTest {

    private val server = MockWebServer()
    /**
     * Unconfined starts each coroutine at once on the calling thread, so async work has reached
     * its first suspension before the next line runs; SupervisorJob keeps one failure from
     * cancelling the others.
     */
    private val collector = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * Set in setUp, then used by openPage both to build the portal and to detach its web view.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // Set before start so every request is recorded; tests that answer requests replace it
        // later.
        server.dispatcher = RecordingDispatcher()
        server.start()
        PortalsTestKoin.start(server) {
            registerPortalsPresentationModule(InstanceScope.UserSession)
            registerSecurityAreaModule(InstanceScope.UserSession)
        }
        // As the app's start does, the portal's web view is made once for the activity, on a
        // device whose system web view is installed.
        ShadowWebView.setCurrentWebViewPackage(
            PackageInfo().apply {
                packageName = "com.google.android.webview"
                versionName = "141.0.7390.76"
            },
        )
        // The AppCompat theme is set before setup() runs the lifecycle that builds the views.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup()
            .get()
        PortalsTestKoin.globalScope().get<PortalService>().initPortalView(activity, null)
    }

    @After
    fun tearDown() {
        collector.cancel()
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun aPortalPhotoPromptOffersCameraAndGallery() {
        val viewModel = portal(PortalPath.Benefits)
        // Collects uiEvent from this point on, so the checks below can search the emitted events
        // with any and single.
        val events = TestKoin.collect(viewModel.uiEvent)

        // Called directly rather than through a page message, with source "prompt", requestId 7
        // and quality 0.5.
        viewModel.processPhotoRequest(source = "prompt", requestId = 7, quality = 0.5f, isMultiselect = false)
        awaitUntil { events.any { it is PortalBaseViewModel.UiEvent.ShowPhotoPrompt } }

        assertEquals(SheetContentState.Photo, viewModel.sheetContentState.value)
    }

    @Test
    fun aPortalPageAsksForASignatureWithItsTexts() {
        val viewModel = portal(PortalPath.Benefits)
        val events = TestKoin.collect(viewModel.uiEvent)
        val page = openPage(viewModel)

        // Each message carries id, action and data; the title and instructions of getSignature
        // become the event's two fields, in that order.
        page.post("""{"id":9,"action":"getSignature","data":{"title":"Sign the offer","instructions":"Draw inside the box"}}""")
        awaitUntil { events.any { it is PortalBaseViewModel.UiEvent.NavigateToAddSignature } }
        assertEquals(
            PortalBaseViewModel.UiEvent.NavigateToAddSignature("Sign the offer", "Draw inside the box"),
            events.single { it is PortalBaseViewModel.UiEvent.NavigateToAddSignature },
        )
    }

    @Test
    fun aFillableFormOpensInTheFormsBrowserUntilItIsClosed() {
        val viewModel = portal(PortalPath.Workflow)
        val form = WebContentData("https://forms.example/sso", "saml", "Workflows/m/FillableForm/12")
        // openInAppBrowser does not return until the browser is closed, so it runs in async; the
        // unconfined scope runs it far enough that uiState already holds the browser data when the
        // assertion below reads it.
        val reply = collector.async { viewModel.openInAppBrowser(form) }

        assertEquals(
            PortalBaseViewModel.InAppBrowserType.FillableForms,
            viewModel.uiState.value.inAppBrowserData!!.type,
        )
        // Closing lets the pending reply complete and clears inAppBrowserData.
        viewModel.onCloseInAppBrowser()
        awaitUntil { reply.isCompleted }

        assertNull(viewModel.uiState.value.inAppBrowserData)
    }

    @Test
    fun payShowsNativeTabsOnlyOnItsTabPages() {
        // Resolved straight from the user-session scope, with no portal page built.
        val viewModel = PortalsTestKoin.userSessionScope().get<PayScreenViewModel>()

        // A tab page URL shows the native tabs; the same URL with the #headless fragment hides
        // them.
        viewModel.onWebUrlChanged("/pay/tabs/history")
        assertTrue(viewModel.uiState.value.showNativeTabs)
        viewModel.onWebUrlChanged("/pay/tabs/history#headless")
        assertTrue(!viewModel.uiState.value.showNativeTabs)

        viewModel.onTabClick(PayTabData.PayTax)
        assertEquals(PayTabData.PayTax, viewModel.uiState.value.selectedTab)
    }

    @Test
    fun theKnowledgeBaseOpensWithItsSignOn() {
        // Answers only paths containing the SAML sign-on segment with a JSON body whose url the
        // view model should expose; every other request gets null.
        val requests = RecordingDispatcher { request ->
            if (request.requestUrl!!.encodedPath.contains("v1/common/saml/")) {
                json("""{"data":{"url":"https://help.example/sso","saml":"PHNhbWw+","relayState":"kb/home"}}""")
            } else {
                null
            }
        }
        // Replaced before the view model is resolved, so the sign-on request it makes is answered
        // by this dispatcher.
        server.dispatcher = requests

        val viewModel = PortalsTestKoin.globalScope().get<KnowledgeBaseWebContentViewModel>()
        // The test makes no call: the view model loads its web content on its own after creation.
        awaitUntil { viewModel.uiState.value.webContentData != null }

        assertEquals("https://help.example/sso", viewModel.uiState.value.webContentData!!.url)
        requests.awaitRequest("GET", "v1/common/saml/")
    }

    @Test
    fun aPortalPageCallsItsBackendWithTheAppsSignIn() {
        val requests = RecordingDispatcher { request ->
            if (request.requestUrl!!.encodedPath == "/timesheet/v1/entries") json("""{"entries":[]}""") else null
        }
        server.dispatcher = requests
        val page = openPage(portal(PortalPath.TimeSheet))

        // The page sends its own Authorization header along with the gateway flag; the assertion
        // below expects the app to replace that header.
        page.post(
            """{"id":4,"action":"apiCall","data":{"method":"GET","url":"${server.url("/timesheet/v1/entries")}",""" +
                """"headers":{"X-Pcty-Gateway":"true","Authorization":"Bearer from-the-page"}}}""",
        )

        // The page's own credentials are dropped: the signed-in session's gateway token goes instead.
        val request = requests.awaitRequest("GET", "/timesheet/v1/entries")
        assertEquals("Bearer gateway", request.getHeader("Authorization"))
    }

    @Test
    fun aFileFromThePortalIsDownloadedAndOpened() {
        val requests = RecordingDispatcher { request ->
            if (request.requestUrl!!.encodedPath == "/files/plan-summary.pdf") {
                MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4 stub")
            } else {
                null
            }
        }
        server.dispatcher = requests
        val page = openPage(portal(PortalPath.Benefits))

        page.post("""{"id":8,"action":"downloadAndOpenFile","data":{"url":"${server.url("/files/plan-summary.pdf")}","fileExt":"pdf"}}""")
        // peekNextStartedActivity does not consume the intent, so nextStartedActivity below can
        // still read it.
        awaitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }

        // Confirms the file was actually fetched from the server before it was opened.
        requests.awaitRequest("GET", "/files/plan-summary.pdf")
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    @Test
    fun aPortalPageLaunchesANativeFeature() {
        val viewModel = portal(PortalPath.Benefits)
        val events = TestKoin.collect(viewModel.uiEvent)
        val page = openPage(viewModel)

        // A launchFeature message named chat is expected to navigate to ChatList with a null
        // second field.
        page.post("""{"id":5,"action":"launchFeature","data":{"name":"chat"}}""")
        awaitUntil { events.any { it is PortalBaseViewModel.UiEvent.Navigate } }

        assertEquals(
            PortalBaseViewModel.UiEvent.Navigate(DestinationTo.Chat.ChatList, null),
            events.single { it is PortalBaseViewModel.UiEvent.Navigate },
        )
    }

    @Test
    fun anOutsideLinkOpensInTheBrowser() {
        val page = openPage(portal(PortalPath.Benefits))

        page.post("""{"id":6,"action":"openExternalBrowser","data":{"url":"https://carrier.example/plan.pdf"}}""")
        awaitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The link from the message must reach the intent's data unchanged.
        assertEquals("https://carrier.example/plan.pdf", intent.dataString)
    }

    @Test
    fun aProtectedPortalAsksToSignInAgainFirst() {
        // The security area's own rules decide: the signed-in session has no recent login time,
        // so the portal needs a fresh sign-in.
        val viewModel = PortalsTestKoin.userSessionScope().get<PortalScreenViewModel> {
            // Passed as a Koin parameter, asking for inner security on the Pay path.
            parametersOf(PortalInnerSecurity(useInnerSecurity = true, portalPath = PortalPath.Pay))
        }
        val events = TestKoin.collect(viewModel.uiEvent)
        // The test makes no call: the view model reaches SecurityRequired by itself.
        awaitUntil { viewModel.uiState.value is PortalScreenViewModel.UiState.SecurityRequired }

        viewModel.onSignInClick()
        awaitUntil { events.isNotEmpty() }

        // Comparing the whole list requires exactly one event, asking for a HighSecure sign-in.
        assertEquals(
            listOf(PortalScreenViewModel.UiEvent.OnSignInClick(SecurityAreaType.Required.HighSecure)),
            events,
        )
    }

    /** A portal page as the portal screen builds it: what it posts. */
    private class Page(val post: (String) -> Unit)

    /** Builds the portal as the portal screen does. */
    private fun openPage(viewModel: PortalBaseViewModel): Page {
        /**
         * Passes a fixed "/benefits" path and "{}" to every portal, a lambda returning an empty
         * success string, and video, video hub and photo callbacks routed to the screen helpers
         * with this view model. It also passes the activity and the view model's content-loaded
         * callback.
         */
        val portal = viewModel.getPortal(
            "/benefits",
            "{}",
            { Result.success("") },
            { source, requestId, allowedSources, moduleName, screenName ->
                requestVideo(source, requestId, allowedSources, moduleName, screenName, viewModel)
            },
            { requestId, moduleName, screenName -> requestVideoHub(requestId, moduleName, screenName, viewModel) },
            { source, quality, isMultiselect, requestId -> requestPhoto(source, quality, isMultiselect, requestId, viewModel) },
            activity,
            viewModel::onPortalContentLoaded,
        )
        /**
         * The !! fails the test at once if the portal view holds no web view.
         */
        val webView = portal.portalView.detachAndReturnWebView(activity)!!
        /**
         * Reads back the object the portal registered on the web view under the name "nativeData".
         */
        val nativeData = shadowOf(webView).getJavascriptInterface("nativeData")
        /**
         * The interface object's class is not known at compile time here, so postMessage is found
         * by reflection; isAccessible lets it be invoked even when that class or method is not
         * public.
         */
        val post = { message: String ->
            nativeData.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
                .invoke(nativeData, message)
            Unit
        }
        return Page(post)
    }

    /**
     * Resolves with a PortalRoute parameter; the requested type is taken from the declared
     * PortalBaseViewModel return type.
     */
    private fun portal(path: PortalPath): PortalBaseViewModel =
        PortalsTestKoin.userSessionScope().get { parametersOf(PortalRoute(path)) }
}
