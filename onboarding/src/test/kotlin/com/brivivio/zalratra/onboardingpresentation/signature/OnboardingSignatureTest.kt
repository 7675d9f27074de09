package com.brivivio.zalratra.onboardingpresentation.signature

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import com.brivivio.zalratra.signature.presentation.SignatureTestIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Drawing and choosing an e-signature during onboarding: a signature drawn on the onboarding
 * signature pad is saved for the new hire and offered by the select-signature sheet, which hands the
 * form a true result when it is chosen. The pad draws into a real bitmap, hence native graphics.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingSignatureTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `a signature drawn on the pad is offered when choosing a signature`() {
        val pad = RecordingResultBackNavigator<Boolean>()
        OnboardingTestKoin.show { OnboardingSignatureDrawScreen(resultNavigator = pad) }

        composeRule.onNodeWithTag(SignatureTestIds.drawSignaturePad.tag).performTouchInput {
            down(center)
            moveBy(Offset(40f, 20f))
            up()
        }
        composeRule.onNodeWithText("Signature insert").performClick()
        // The pad goes back once the signature is saved.
        OnboardingTestKoin.waitUntil { pad.backs > 0 || pad.results.isNotEmpty() }

        val viewModel = OnboardingTestKoin.viewModel<OnboardingSelectSignatureViewModel>()
        val offered = OnboardingTestKoin.collect(viewModel.signature)
        OnboardingTestKoin.waitUntil { offered.lastOrNull() != null }

        // The form shows the saved signature on this result.
        val sheet = RecordingResultBackNavigator<Boolean>()
        @Suppress("UNCHECKED_CAST")
        val navigator = MockScreenNavigator() as AnyScreenNavigator<AnyDestination>
        OnboardingTestKoin.show { OnboardingSelectSignatureScreen(navigator, sheet) }
        val drawn = hasTestTag(SignatureTestIds.selectDrawnSignatureButton.tag)
        composeRule.waitUntilAtLeastOneExists(drawn, AWAIT_MILLIS)
        composeRule.onNode(drawn).performClick()
        assertEquals(listOf(true), sheet.results)
    }
}
