/*
 * Holds a composable lambda that draws PctySearchBoxWithChips inside a column filling the
 * available space, with sample text, a hint, no chips and callbacks that do nothing.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val searchBoxWithChipsPreview = @Composable {
    Column(Modifier.fillMaxSize()) {
        // Because onValueChange ignores its input, the shown value stays fixed at its sample text
        // when typed into.
        PctySearchBoxWithChips(
            chips = emptyList(),
            value = "Value",
            hint = "hint",
            onValueChange = {},
            onSearch = {},
            onChipDismiss = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
