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
import com.brivivio.zalratra.onboardingdata.OnboardingDataTestKoin
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import com.brivivio.zalratra.signature.presentation.SignatureTestIds
import com.brivivio.zalratra.signatureimpl.di.registerSignatureModule
import com.ramcosta.composedestinations.result.ResultBackNavigator
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
    private val added = mutableListOf<AddSignatureResult>()
    private var isDrawing by mutableStateOf(false)

    @Before
    fun setUp() {
        server.start()
        OnboardingDataTestKoin.start(server) { registerSignatureModule() }
    }

    @After
    fun tearDown() {
        OnboardingDataTestKoin.stop()
        server.shutdown()
    }

    /** The add-signature screen, and the signature pad in its place while [isDrawing]. */
    private fun showAddSignature() {
        val provider = GlobalContext.get().get<SignatureScreenProvider>()
        OnboardingDataTestKoin.show {
            if (isDrawing) {
                provider.SignatureDrawScreen(resultNavigator = navigator(onBack = { isDrawing = false }) {})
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
    private fun tapDrawSignatureUntil(done: () -> Boolean) = OnboardingDataTestKoin.waitUntil(composeRule) {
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
        server.enqueue(agreement(accepted = true))
        showAddSignature()

        tapDrawSignatureUntil { isDrawing }
        composeRule.onNodeWithTag(SignatureTestIds.drawSignaturePad.tag).performTouchInput {
            down(center)
            moveBy(Offset(40f, 20f))
            up()
        }
        composeRule.onNodeWithText("Signature insert").performClick()
        OnboardingDataTestKoin.waitUntil(composeRule) { !isDrawing }
        // The saved signature reaches the form from storage.
        val addButton = hasText("Signature add signature") and isEnabled()
        OnboardingDataTestKoin.waitUntil(composeRule) { composeRule.onAllNodes(addButton).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNode(addButton).performClick()
        OnboardingDataTestKoin.waitUntil(composeRule) { added.isNotEmpty() }

        assertTrue(added.single().drawnSignature!!.startsWith("data:image/png;base64,"))
        assertEquals("GET", server.takeRequest().method)
    }

    @Test
    fun `agreeing in the dialog accepts the agreement on the server and opens the pad`() {
        server.enqueue(agreement(accepted = false))
        server.enqueue(agreement(accepted = true))
        showAddSignature()

        tapDrawSignatureUntil { composeRule.onAllNodes(hasText("Electronic signature agreement")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("I agree").performClick()
        OnboardingDataTestKoin.waitUntil(composeRule) { isDrawing }

        assertEquals("GET", server.takeRequest().method)
        val accept = server.takeRequest()
        assertEquals("POST", accept.method)
        assertTrue(accept.path!!.endsWith("v1/common/eSignAgreement"))
    }

    @Test
    fun `an agreement that fails to load offers a retry that loads it`() {
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(agreement(accepted = false))
        showAddSignature()

        tapDrawSignatureUntil { composeRule.onAllNodes(hasText("Button retry")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Button retry").performClick()

        OnboardingDataTestKoin.waitUntil(composeRule) { composeRule.onAllNodes(hasText("I agree")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(!isDrawing)
    }

    private fun agreement(accepted: Boolean) = MockResponse().setBody(
        """{"data": {"accepted": $accepted, "eSignAgreementText": "Signing electronically binds you."}}""",
    )

    /** Stands for the navigation that hosts the screens: [onBack] when a screen goes back with no result. */
    private fun <T> navigator(onBack: () -> Unit = {}, onResult: (T) -> Unit) = object : ResultBackNavigator<T> {
        override fun navigateBack(result: T, onlyIfResumed: Boolean) = onResult(result)

        override fun setResult(result: T) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = onBack()
    }
}
