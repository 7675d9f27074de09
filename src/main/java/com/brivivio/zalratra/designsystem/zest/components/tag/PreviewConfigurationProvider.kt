/*
 * Feeds every PctyTrendIndicatorType entry to Compose previews in declaration order, so new
 * entries appear without edits here.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal class PreviewConfigurationProvider :
    CollectionPreviewParameterProvider<PctyTrendIndicatorType>(
        PctyTrendIndicatorType.entries
    )
