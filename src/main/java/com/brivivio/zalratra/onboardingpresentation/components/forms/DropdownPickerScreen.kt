/*
 * Shows a dropdown picker over a string array and sends back the picked option's index, with the
 * caller's tag, through the result back navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.designsystem.utils.UiText
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun DropdownPickerScreen(
    tag: String,
    title: String,
    selectedIndex: Int,
    options: Array<String>,
    backNavigator: ResultBackNavigator<DropdownPickerResult>,
) {
    DropdownPicker(
        title = title,
        selected = options.getOrNull(selectedIndex),
        options = options.toList(),
        text = { UiText.DynamicString(it.orEmpty()) },
        optionKey = { it.orEmpty() },
        onOptionSelected = remember(backNavigator, tag, options) {
            { option: String? ->
                backNavigator.navigateBack(
                    result = DropdownPickerResult(
                        tag = tag,
                        selectedIndex = options.indexOf(option),
                    ),
                )
            }
        },
    )
}
