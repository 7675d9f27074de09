/*
 * Supplies the Waiting and Prompt UiState values to Compose previews, so an annotated preview
 * renders exactly these two states in that order.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchMockLocationViewModel.UiState

@IgnoreByKover
internal class PreviewParamProvider :
    CollectionPreviewParameterProvider<PunchMockLocationViewModel.UiState>(
        listOf(
            UiState.Waiting,
            UiState.Prompt,
        )
    )
