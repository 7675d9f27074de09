/*
 * Preview content showing PctyListCellHeader with a fixed sample header string.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable

internal val listCellHeaderPreview: @Composable () -> Unit = {
    PctyListCellHeader("Header example text")
}
