/*
 * Supplies the full-width primary submit button for a bottom bar as a composable function object.
 * The bar invokes it with PctyBottomBarContent as receiver, which is how spacing is reached. Taps
 * go to the callback given at construction.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.theme.spacing

class SubmitButtonContent(
    private val onSubmitClick: () -> Unit,
    private val isProcessing: Boolean
) : @Composable (bottomBar: PctyBottomBarContent) -> Unit {

    @Composable
    override fun invoke(bottomBar: PctyBottomBarContent) = with(bottomBar) {
        PctyButton(
            modifier = Modifier.padding(spacing.space_xl),
            text = stringResource(R.string.submit),
            type = PctyButtonType.Common.Primary,
            width = PctyButtonWidth.Fill,
            onClick = onSubmitClick,
            isProcessing = isProcessing
        )
    }
}
