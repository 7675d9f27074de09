package com.brivivio.zalratra.portalspresentation

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.portalspresentation.di.registerPortalsPresentationModule
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import com.brivivio.zalratra.portalspresentation.screens.KnowledgeBaseWebContentViewModel
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel
import com.brivivio.zalratra.portalspresentation.screens.SheetContentState
import com.brivivio.zalratra.portalspresentation.screens.pay.PayScreenViewModel
import com.brivivio.zalratra.portalspresentation.screens.requestPhoto
import com.brivivio.zalratra.portalspresentation.screens.requestVideo
import com.brivivio.zalratra.portalspresentation.screens.requestVideoHub
import com.brivivio.zalratra.portalspresentation.screens.pay.PayTabData
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalInnerSecurity
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalScreenViewModel
import com.brivivio.zalratra.securityarea.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.brivivio.zalratra.base.injector.InstanceScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
import java.util.concurrent.TimeUnit

/**
 * Portal jobs as the portals module joins them: the portal screen's view model answering what the
 * portal page asks for, the pay tab and the help knowledge base.
 */
@RunWith(RobolectricTestRunner::class)
class PortalsTest {

    private val server = MockWebServer()
    private val collector = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        server.start()
        PortalsTestKoin.start(server) {
            registerPortalsPresentationModule(InstanceScope.UserSession)
            modules(securityAreaPart)
        }
        // As the app's start does, the portal's web view is made once for the activity, on a
        // device whose system web view is installed.
        ShadowWebView.setCurrentWebViewPackage(
            PackageInfo().apply {
                packageName = "com.google.android.webview"
                versionName = "141.0.7390.76"
            },
        )
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup()
            .get()
        PortalsTestKoin.globalScope().get<PortalService>().initPortalView(activity, null)
    }

    @After
    fun tearDown() {
        collector.cancel()
        PortalsTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun aPortalPhotoPromptOffersCameraAndGallery() {
        val viewModel = portal(PortalPath.Benefits)
        val event = collector.async { viewModel.uiEvent.first { it is PortalBaseViewModel.UiEvent.ShowPhotoPrompt } }

        viewModel.processPhotoRequest(source = "prompt", requestId = 7, quality = 0.5f, isMultiselect = false)
        settle { event.isCompleted }

        assertEquals(SheetContentState.Photo, viewModel.sheetContentState.value)
    }

    @Test
    fun aPortalSignatureRequestOpensTheSignatureScreenWithItsTexts() {
        val viewModel = portal(PortalPath.Benefits)
        val event = collector.async {
            viewModel.uiEvent.first { it is PortalBaseViewModel.UiEvent.NavigateToAddSignature }
        }

        collector.launch { viewModel.getSignature(3, "Sign the offer", "Draw inside the box") }
        settle { event.isCompleted }

        assertEquals(
            PortalBaseViewModel.UiEvent.NavigateToAddSignature("Sign the offer", "Draw inside the box"),
            event.getCompleted(),
        )
    }

    @Test
    fun aFillableFormOpensInTheFormsBrowserUntilItIsClosed() {
        val viewModel = portal(PortalPath.Workflow)
        val form = WebContentData("https://forms.example/sso", "saml", "Workflows/m/FillableForm/12")
        val reply = collector.async { viewModel.openInAppBrowser(form) }

        assertEquals(
            PortalBaseViewModel.InAppBrowserType.FillableForms,
            viewModel.uiState.value.inAppBrowserData!!.type,
        )
        viewModel.onCloseInAppBrowser()
        settle { reply.isCompleted }

        assertNull(viewModel.uiState.value.inAppBrowserData)
    }

    @Test
    fun payShowsNativeTabsOnlyOnItsTabPages() {
        val viewModel = PortalsTestKoin.userSessionScope().get<PayScreenViewModel>()

        viewModel.onWebUrlChanged("/pay/tabs/history")
        assertTrue(viewModel.uiState.value.showNativeTabs)
        viewModel.onWebUrlChanged("/pay/tabs/history#headless")
        assertTrue(!viewModel.uiState.value.showNativeTabs)

        viewModel.onTabClick(PayTabData.PayTax)
        assertEquals(PayTabData.PayTax, viewModel.uiState.value.selectedTab)
    }

    @Test
    fun theKnowledgeBaseOpensWithItsSignOn() {
        server.enqueue(
            MockResponse().setBody(
                """{"data":{"url":"https://help.example/sso","saml":"PHNhbWw+","relayState":"kb/home"}}""",
            ),
        )

        val viewModel = PortalsTestKoin.globalScope().get<KnowledgeBaseWebContentViewModel>()
        settle { viewModel.uiState.value.webContentData != null }

        assertEquals("https://help.example/sso", viewModel.uiState.value.webContentData!!.url)
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.path.orEmpty().contains("v1/common/saml/"))
    }

    @Test
    fun aPortalPageCallsItsBackendWithTheAppsSignIn() {
        server.enqueue(MockResponse().setBody("""{"entries":[]}"""))
        val page = openPage(portal(PortalPath.TimeSheet))

        page("""{"id":4,"action":"apiCall","data":{"method":"GET","url":"${server.url("/timesheet/v1/entries")}"}}""")

        settle { server.requestCount > 0 }
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/timesheet/v1/entries", request.path)
        // The signed-in session's token goes with the call, whatever the page sent.
        assertTrue(request.headers.toString(), request.headers.toString().contains("jwt"))
    }

    @Test
    fun aFileFromThePortalIsDownloadedAndOpened() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4 stub"))
        val page = openPage(portal(PortalPath.Benefits))

        page("""{"id":8,"action":"downloadAndOpenFile","data":{"url":"${server.url("/files/plan-summary.pdf")}","fileExt":"pdf"}}""")
        settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }

        assertEquals("/files/plan-summary.pdf", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    @Test
    fun aPortalPageLaunchesANativeFeature() {
        val viewModel = portal(PortalPath.Benefits)
        val event = collector.async { viewModel.uiEvent.first { it is PortalBaseViewModel.UiEvent.Navigate } }
        val page = openPage(viewModel)

        page("""{"id":5,"action":"launchFeature","data":{"name":"chat"}}""")
        settle { event.isCompleted }
    }

    @Test
    fun anOutsideLinkOpensInTheBrowser() {
        val page = openPage(portal(PortalPath.Benefits))

        page("""{"id":6,"action":"openExternalBrowser","data":{"url":"https://carrier.example/plan.pdf"}}""")
        settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://carrier.example/plan.pdf", intent.dataString)
    }

    @Test
    fun aProtectedPortalAsksToSignInAgainFirst() {
        val viewModel = PortalsTestKoin.userSessionScope().get<PortalScreenViewModel> {
            parametersOf(PortalInnerSecurity(useInnerSecurity = true, portalPath = PortalPath.Pay))
        }
        settle { viewModel.uiState.value is PortalScreenViewModel.UiState.SecurityRequired }
        val event = collector.async { viewModel.uiEvent.first() }

        viewModel.onSignInClick()
        settle { event.isCompleted }

        assertEquals(
            PortalScreenViewModel.UiEvent.OnSignInClick(SecurityAreaType.Required.HighSecure),
            event.getCompleted(),
        )
    }

    /** The security area part's bindings: pay pages need a fresh sign-in, as its rules say. */
    private val securityAreaPart = module {
        single<GetSecurityAreaNeededUseCase> {
            GetSecurityAreaNeededUseCase { route ->
                if (route.orEmpty().startsWith("/pay")) SecurityAreaType.Required.HighSecure else SecurityAreaType.NotRequired
            }
        }
        single<SecurityRepository> {
            object : SecurityRepository {
                private val completed = MutableSharedFlow<Boolean>()
                override suspend fun setSecurityFlowCompleted(authorized: Boolean) = completed.emit(authorized)
                override val securityFlowCompletedEvent: Flow<Boolean> = completed
                override fun markSecurityFlowStarted() = Unit
            }
        }
    }

    /** Builds the portal as the portal screen does and returns what the page posts through. */
    private fun openPage(viewModel: PortalBaseViewModel): (String) -> Unit {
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
        val webView = portal.portalView.detachAndReturnWebView(activity)!!
        val nativeData = shadowOf(webView).getJavascriptInterface("nativeData")
        return { message ->
            nativeData.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
                .invoke(nativeData, message)
        }
    }

    private fun portal(path: PortalPath): PortalBaseViewModel =
        PortalsTestKoin.userSessionScope().get { parametersOf(PortalRoute(path)) }

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
