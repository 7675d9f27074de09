/*
 * Shows a full-width screen for picking one value from a list and then confirming or dismissing
 * that choice. The pending choice is kept in saveable state that survives configuration changes by
 * storing only the option's key, and it is looked up again among the current options when
 * restored. Tapping a row updates that state. The save button reports the pending value through
 * onOptionSelected, and the close icon reports the original selected value, so the caller gets a
 * result either way.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.components.OnboardingComponentsTestIds
import com.brivivio.zalratra.onboardingpresentation.components.DropdownPickerItem

/**
 * optionKey should give each option a distinct, stable string, because restoring picks the first
 * option whose key matches. onItemClick runs on every row tap, before the pending selection
 * changes.
 */
@Composable
fun <T> DropdownPicker(
    title: String,
    selected: T,
    options: List<T>,
    text: (T) -> UiText,
    optionKey: (T) -> String,
    onOptionSelected: (T) -> Unit,
    header: @Composable () -> Unit = {},
    onItemClick: () -> Unit = {}
) {
    // The selection is saved by its key and restored from the current options
    val optionsKeySaver = Saver<MutableState<T?>, String>(
        save = { it.value?.let(optionKey) },
        restore = { key -> mutableStateOf(options.firstOrNull { key == optionKey(it) })}
    )
    // A change to selected or options discards the saved state and resets the pending value to
    // selected. A restored key that matches no option yields null.
    val currentSelection = rememberSaveable(selected, options, saver = optionsKeySaver) {
        mutableStateOf(value = selected)
    }

    PctyScaffold(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(text = title)
                },
                labelAlignment = Alignment.CenterStart,
                modifier = Modifier.testTag(OnboardingComponentsTestIds.dropdownPickerTopBar),
                endAction = {
                    // Go back to the user without changing the current value
                    PctyTopBarCloseActionIcon {
                        onOptionSelected(selected)
                    }
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Save is disabled whenever the pending value is not in options, for example a
                // restored null or a selected value missing from the list, so the cast runs only
                // on a listed value.
                OneButtonContent(
                    buttonText = stringResource(id = R.string.save),
                    onClick = { onOptionSelected(currentSelection.value as T) },
                    modifier = Modifier.testTag(FormsTestIds.dropdownSubmitButton),
                    isLoading = false,
                    isDisabled = !(options.contains(currentSelection.value))
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header sits above the list and does not scroll with it.
                header()
                LazyColumn(modifier = Modifier.testTag(FormsTestIds.dropdownScrollableContainer)) {
                    // Rows are highlighted by equality with the pending value, so equal options
                    // all appear selected.
                    items(items = options) { item ->
                        DropdownPickerItem(
                            text = text(item).asString(),
                            selected = item == currentSelection.value,
                            onSelect = {
                                onItemClick()
                                currentSelection.value = item
                            }
                        )
                    }
                }
            }
        }
    )
}


@Preview
@Composable
private fun DropdownPickerPreview() {
    LegacyBrivivioTheme {
        // Each string serves as its own key.
        DropdownPicker(
            title = "Options",
            selected = "First",
            options = listOf("First", "Second", "Third"),
            text = { UiText.DynamicString(it) },
            optionKey = { it },
            onOptionSelected = {}
        )
    }
}
