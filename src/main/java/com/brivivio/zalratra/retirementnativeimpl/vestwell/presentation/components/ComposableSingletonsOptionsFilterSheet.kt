package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components

import androidx.compose.runtime.Composable

/**
 * Preview content for the [OptionsFilterSheet] composable.
 */
internal val optionsFilterSheetPreviewContent: @Composable () -> Unit = {
    val options = listOf("One", "Two", "Three", "Four", "Five")
    val selectedOptions = listOf("Two", "Four")

    OptionsFilterSheet(
        title = "Select Type",
        options = options,
        selectedOptions = selectedOptions,
        onSelectionChange = {},
        onClearFilter = {},
    )
}
