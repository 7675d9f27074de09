/*
 * Renders DropdownPicker with three fixed text options and a sample label, without keeping any
 * selection, because onNewValue is an empty lambda.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText

@Composable
fun DropdownPickerPreview() {
    val options = listOf("Dropdown option 1", "Dropdown option 2", "Dropdown option 3")

    DropdownPicker(
        label = "Selection",
        contentDescription = "Dropdown selection",
        options = options,
        asString = { UiText.DynamicString(it) },
        optionToString = { it },
        onNewValue = {},
    )
}
