/*
 * Hands every PctyIconSize entry, in declaration order, to previews so each size renders once.
 */
package com.brivivio.zalratra.designsystem.zest.components.icons

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class SizeProvider : CollectionPreviewParameterProvider<PctyIconSize>(
    PctyIconSize.entries
)
