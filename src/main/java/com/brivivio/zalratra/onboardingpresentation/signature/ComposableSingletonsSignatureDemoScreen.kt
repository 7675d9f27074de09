/*
 * Holds a shared composable lambda that draws the signature demo screen's top bar title as styled
 * text in the legacy dark text color.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * Because this is an object, the lambda is created once and every caller reuses that same
 * instance.
 */
object ComposableSingletonsSignatureDemoScreen {

    // Top bar title label of the signature demo screen.
    internal val lambda1: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarStyledTextLabel(
            text = stringResource(id = R.string.onboarding_demo_signature_title),
            textColor = textDark
        )
    }
}
