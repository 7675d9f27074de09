/*
 * Wraps PctyInputSearch, passing the value and callback straight through and appending horizontal
 * space_xl and vertical space_lg padding after whatever the caller's modifier already holds.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun InputSearch(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
    PctyInputSearch(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_lg)
    )
}
