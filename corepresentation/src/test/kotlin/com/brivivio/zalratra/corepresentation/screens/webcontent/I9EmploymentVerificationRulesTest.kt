/*
 * Builds the I-9 view model over the Koin graph of a MockWebServer, as an anonymous subclass, and
 * checks it through its public methods and its uiEvent flow. Building it is enough to request the
 * SAML page, and the first test waits for that request and reads its fullUrl query before checking
 * the redirect rules. The second test first hands the view model the page's file-chooser
 * parameters. It then feeds the picker results and reads one event after each step.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.content.Intent
import android.webkit.WebChromeClient
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.corePresentationInjector
import com.brivivio.zalratra.corepresentation.navigation.FlowIdNavArgs
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the I-9 web flow rests on: the page's exit redirect closes the flow, with a result only
 * when it carries the submit query, and the picker sheet's choices open the camera (after its
 * permission) or the document picker for the types the page accepts.
 */
@RunWith(RobolectricTestRunner::class)
class I9EmploymentVerificationRulesTest {

    private val server = MockWebServer()
    /**
     * Installed in a property initializer that runs before the view model below is built, so the
     * request made while building it is recorded.
     */
    private val dispatcher = RecordingDispatcher().also { server.dispatcher = it }
    private val koin = corePresentationInjector(server).koinApp.koin

    /**
     * The flow id "flow-1" becomes the last path segment of the page address that the first test
     * checks.
     */
    private val viewModel = object : I9EmploymentVerificationWebContentViewModel(
        linkName = "webplatformI9Verification",
        screenArg = FlowIdNavArgs("flow-1"),
        getSamlForLinkUseCase = koin.get(),
        getSelectedApiEnvironmentUseCase = koin.get(),
    ) {}

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the flow's page is requested and its exit redirect closes it, submitted only with the submit query`() {
        // The test calls nothing before this wait, so the SAML request for the link name follows
        // from building the view model.
        val pageRequest = dispatcher.awaitRequest("GET", "v1/common/saml/webplatformI9Verification")
        // The expected fullUrl is the universal-link base, then "/onboarding/m/i9/eligibility/",
        // then the flow id.
        assertEquals(
            koin.get<GetSelectedApiEnvironmentUseCase>().getUniversalLinkBaseUrl() + "/onboarding/m/i9/eligibility/flow-1",
            pageRequest.requestUrl!!.queryParameter("fullUrl"),
        )

        val submit = "https://go.payroll.example/onboarding/m/i9/eligibility/exit?submit=true"
        val exit = "https://go.payroll.example/onboarding/m/i9/eligibility/exit"
        // The two checks split on the query. "exit?submit=true" is a submit redirect and not a
        // close one, and the bare "exit" is a close redirect only.
        assertTrue(viewModel.isSubmitRedirect(submit))
        assertFalse(viewModel.isCloseRedirect(submit))
        assertTrue(viewModel.isCloseRedirect(exit))
        assertFalse(viewModel.isSubmitRedirect(exit))
        // The flow's own page, under the same path prefix, is not a close redirect.
        assertFalse(viewModel.isCloseRedirect("https://go.payroll.example/onboarding/m/i9/eligibility/flow-1"))
    }

    @Test
    fun `taking a photo asks for the camera permission and choosing a file opens the document picker`() {
        // The accept types include an empty string, and the document prompt later lists only
        // "application/pdf", so blank types are left out.
        viewModel.onShowFileChooser(fileChooserParams(arrayOf("application/pdf", "")))

        runBlocking {
            // Taking a photo first asks for the camera permission, and the camera screen comes
            // only after onCameraPermissionGranted.
            viewModel.onAddPhotoResult(AddPhotoResult.TakePhoto)
            assertEquals(I9EmploymentVerificationWebContentViewModel.UiEvent.RequestCameraPermission, viewModel.uiEvent.first())
            viewModel.onCameraPermissionGranted()
            assertEquals(I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToCameraScreen, viewModel.uiEvent.first())

            viewModel.onAddPhotoResult(AddPhotoResult.SelectFile)
            // Choosing a file asks for no permission; the next event is the document prompt with
            // the page's accepted types.
            val prompt = viewModel.uiEvent.first() as I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToDocumentPrompt
            assertArrayEquals(arrayOf("application/pdf"), prompt.allowedMimeTypes)
        }
    }

    /**
     * FileChooserParams is abstract, so every member is overridden. Only the accept types vary;
     * the rest return fixed values.
     */
    private fun fileChooserParams(acceptTypes: Array<String>) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = acceptTypes
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }
}
