/*
 * Supplies the baseline UiState for the screen previews: a 20-word placeholder message, no
 * loading, a hidden error banner, currentCharacter 2000 and countRemaining on.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState

@IgnoreByKover
internal object PreviewData {
    /**
     * Previews change fields only through copy, so an edit here reaches every preview that does
     * not override that field.
     */
    val uiState = SubmitCorrectionViewModel.UiState(
        submitMessage = LoremIpsum(20).asCoherentText(),
        isLoading = false,
        errorBanner = ErrorBannerState.Hidden,
        currentCharacter = 2000,
        countRemaining = true,
    )
}
