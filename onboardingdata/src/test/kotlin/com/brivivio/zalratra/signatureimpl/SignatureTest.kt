package com.brivivio.zalratra.signatureimpl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import com.brivivio.zalratra.signature.presentation.SignatureTestIds
import com.brivivio.zalratra.signatureimpl.di.registerSignatureModule
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import com.ramcosta.composedestinations.result.ResultBackNavigator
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
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Signing a document: the add-signature screen takes a signature drawn on the pad once the
 * electronic-signature agreement is accepted, and accepting it from the dialog goes to the server
 * before the signature pad opens. The pad draws into a real bitmap, hence native graphics.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignatureTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val agreementApi = AgreementServer()
    private val added = mutableListOf<AddSignatureResult>()
    private var isDrawing by mutableStateOf(false)

    @Before
    fun setUp() {
        server.dispatcher = agreementApi
        server.start()
        TestKoin.start(server) { registerSignatureModule() }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    /** The add-signature screen, and the signature pad in its place while [isDrawing]. */
    private fun showAddSignature() {
        val provider = GlobalContext.get().get<SignatureScreenProvider>()
        TestKoin.show {
            if (isDrawing) {
                provider.SignatureDrawScreen(resultNavigator = navigator(onBack = { isDrawing = false }) { isDrawing = false })
            } else {
                provider.AddSignatureScreen(
                    title = "Sign the handbook",
                    subtitle = "",
                    resultNavigator = navigator { added += it },
                    onCancel = {},
                    onDone = { isDrawing = true },
                    onValueChange = {},
                )
            }
        }
    }

    /** Taps the draw-signature input until [done]: the agreement loads in the background first. */
    private fun tapDrawSignatureUntil(done: () -> Boolean) = awaitUntil {
        done() || run {
            composeRule.onNode(hasClickAction() and hasAnyAncestor(hasTestTag(SignatureTestIds.drawSignatureSelect.tag)))
                .performClick()
            false
        }
    }

    // The form takes the saved signature from GetSavedSignatureUseCase, which follows the session
    // through GetUserSessionUseCase.getUserSessionFlow.
    @Test
    fun `a signature drawn on the pad is added to the document`() {
        agreementApi.accepted = true
        showAddSignature()

        tapDrawSignatureUntil { isDrawing }
        composeRule.onNodeWithTag(SignatureTestIds.drawSignaturePad.tag).performTouchInput {
            down(center)
            moveBy(Offset(40f, 20f))
            up()
        }
        composeRule.onNodeWithText("Signature insert").performClick()
        awaitUntil { !isDrawing }
        // The saved signature reaches the form from storage.
        val addButton = hasText("Signature add signature") and isEnabled()
        awaitUntil { composeRule.onAllNodes(addButton).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNode(addButton).performClick()
        awaitUntil { added.isNotEmpty() }

        assertTrue(added.single().drawnSignature!!.startsWith("data:image/png;base64,"))
        // An agreement already accepted is not accepted again.
        assertTrue(agreementApi.requestsTo("POST", "v1/common/eSignAgreement").isEmpty())
    }

    @Test
    fun `agreeing in the dialog accepts the agreement on the server and opens the pad`() {
        showAddSignature()

        tapDrawSignatureUntil { composeRule.onAllNodes(hasText("Electronic signature agreement")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("I agree").performClick()
        awaitUntil { isDrawing }

        assertEquals(1, agreementApi.requestsTo("POST", "v1/common/eSignAgreement").size)
    }

    @Test
    fun `an agreement that fails to load offers a retry that loads it`() {
        agreementApi.failuresLeft = 1
        showAddSignature()

        tapDrawSignatureUntil { composeRule.onAllNodes(hasText("Button retry")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Button retry").performClick()

        awaitUntil { composeRule.onAllNodes(hasText("I agree")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(!isDrawing)
    }

    /**
     * The e-sign agreement endpoint: it answers whether the user [accepted] it (accepting it with
     * a POST sets that), after refusing the first [failuresLeft] reads.
     */
    private class AgreementServer : RecordingDispatcher() {
        @Volatile
        var accepted = false

        @Volatile
        var failuresLeft = 0

        override fun respond(request: RecordedRequest): MockResponse? {
            if (!request.requestUrl!!.encodedPath.endsWith("v1/common/eSignAgreement")) return null
            if (request.method == "POST") accepted = true
            if (request.method == "GET" && failuresLeft > 0) {
                failuresLeft--
                return null
            }
            return json("""{"data": {"accepted": $accepted, "eSignAgreementText": "Signing electronically binds you."}}""")
        }
    }

    /** Stands for the navigation that hosts the screens: [onBack] when a screen goes back with no result. */
    private fun <T> navigator(onBack: () -> Unit = {}, onResult: (T) -> Unit) = object : ResultBackNavigator<T> {
        override fun navigateBack(result: T, onlyIfResumed: Boolean) = onResult(result)

        override fun setResult(result: T) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = onBack()
    }
}
