/*
 * Builds the bottom-bar content for the correction screen: one secondary cancel button whose
 * loading state follows the screen's isLoading flag and whose clicks go to the supplied callback.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.punch.R

internal fun cancelButtonBottomBarContent(
    uiState: PunchCorrectionViewModel.UiState,
    onCancelRequestClick: () -> Unit,
): @Composable PctyBottomBarContent.() -> Unit = {
    SecondaryButtonContent(
        text = stringResource(R.string.punch_view_correction_button_cancel),
        isLoading = uiState.isLoading,
        onButtonClick = onCancelRequestClick,
    )
}
