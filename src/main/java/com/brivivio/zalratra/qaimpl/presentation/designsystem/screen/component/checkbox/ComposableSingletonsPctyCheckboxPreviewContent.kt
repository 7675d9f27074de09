/*
 * Holds three composable preview lambdas for a checkbox component in the QA design-system screens.
 * The first shows PctyCheckboxContent once per ToggleableState, with a dropdown that toggles
 * whether they are disabled. The second builds a usage example in which a CheckboxGroup of three
 * items is driven by three separate state variables. The third only calls
 * PctyCheckboxPreviewContent. Each of the first two lambdas keeps its own isEnabled flag, which
 * starts false.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import com.brivivio.zalratra.designsystem.zest.components.checkbox.PctyCheckboxContent
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

internal object `ComposableSingletons$PctyCheckboxPreviewContentKt` {
    internal val `lambda$-1262123217`: @Composable () -> Unit = {
        var isEnabled by rememberSaveable { mutableStateOf(false) }
        Column(
            Modifier.Companion.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
        ) {
            // The dropdown receives the negated flag, and its callback negates again on the way
            // back, so the stored flag always holds the opposite of the dropdown's value; choosing
            // true stores false.
            PreviewPropertiesRow {
                PreviewBooleanDropdown(
                    if (isEnabled) "Disabled" else "Enabled",
                    !isEnabled, { isEnabled = it.not() })
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                // Iterates every ToggleableState entry (On, Off, Indeterminate), so the row always
                // shows three checkboxes. Each is captioned with its enum name, and all of them
                // share the one disabled flag.
                for (toggleState in ToggleableState.entries) {
                    Column(
                        horizontalAlignment = Alignment.Companion.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        PctyCheckboxContent(
                            toggleState,
                            disabled = !isEnabled
                        )
                        Text(
                            toggleState.name,
                            style = typography.body.base
                        )
                    }
                }
            }
        }
    }

    internal val `lambda$-246379816`: @Composable () -> Unit = {
        var isEnabled by rememberSaveable { mutableStateOf(false) }
        Column(
            Modifier.Companion.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalAlignment = Alignment.Companion.Start
        ) {
            Text(
                "Usage Example",
                style = typography.heading.medium
            )
            // Uses the same inverted flag pattern as the first preview.
            PreviewPropertiesRow {
                PreviewBooleanDropdown(
                    if (isEnabled) "Disabled" else "Enabled",
                    !isEnabled, { isEnabled = it.not() })
            }
            // The items use remember rather than rememberSaveable, so their selections reset when
            // the activity is recreated, while isEnabled survives.
            var macBook by
                remember { mutableStateOf(CheckboxItem("MacBook Pro 13\"", true)) }
            var pixel by
                remember { mutableStateOf(CheckboxItem("Google Pixel 10 Pro", false)) }
            var buds by
                remember { mutableStateOf(CheckboxItem("Google Buds 2", true)) }
            // Rebuilt on each recomposition from the current state values, so the group always
            // sees the latest copies.
            val accessories = listOf(
                macBook,
                pixel,
                buds
            )
            // Unlike the checkboxes above, the group receives isEnabled itself, not its negation.
            CheckboxGroup(
                "Accessories",
                accessories,
                isEnabled,
                { it, isChecked ->
                    if (it == macBook) {
                        macBook = macBook
                            .copy(selected = isChecked)
                    } else if (it == pixel) {
                        pixel = pixel
                            .copy(selected = isChecked)
                    } else if (it == buds) {
                        buds = buds
                            .copy(selected = isChecked)
                    }
                    Unit
                },
                { isChecked ->
                    macBook = macBook
                        .copy(selected = isChecked)
                    pixel = pixel
                        .copy(selected = isChecked)
                    buds = buds
                        .copy(selected = isChecked)
                    Unit
                }
            )
        }
    }

    /**
     * Only delegates to PctyCheckboxPreviewContent, with no state of its own.
     */
    internal val `lambda$828929039`: @Composable () -> Unit = {
        PctyCheckboxPreviewContent()
    }
}
