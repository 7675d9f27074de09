/*
 * Draws the full-width primary send-code button for a bottom bar, sending taps to the callbacks'
 * onSendCodeClick and showing the button's processing state while isProcessing is true.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.securityarea.R

/**
 * Written as an extension on PctyBottomBarContent, so it can only be called where such a receiver
 * is in scope.
 */
@Composable
internal fun PctyBottomBarContent.PctyBottomBarSendCodeButton(
    callbacks: SteppedUpAuthContactMethodsCallbacks,
    isProcessing: Boolean,
) {
    // The label comes from a string resource and the padding from the theme's extra-large spacing.
    PctyButton(
        text = stringResource(R.string.sua_verification_methods_cta_button_text),
        type = PctyButtonType.Common.Primary,
        onClick = callbacks.onSendCodeClick,
        modifier = Modifier.padding(spacing.space_xl),
        width = PctyButtonWidth.Fill,
        isProcessing = isProcessing
    )
}
