/*
 * Feeds two PunchMockLocationViewModel.UiState values, Waiting then Prompt, to Compose previews;
 * the list is written out by hand, so another UiState is only previewed once added here.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal class PreviewParamProvider :
    CollectionPreviewParameterProvider<PunchMockLocationViewModel.UiState>(
        listOf(
            PunchMockLocationViewModel.UiState.Waiting,
            PunchMockLocationViewModel.UiState.Prompt
        )
    )
