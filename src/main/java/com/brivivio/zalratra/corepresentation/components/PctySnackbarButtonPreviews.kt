/*
 * Draws PctySnackbarButton with a sample label and an empty click handler.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable

private val snackbarButtonPreview = @Composable {
    PctySnackbarButton(text = "Button", onClick = { })
}
