/*
 * Builds an interactive QA screen in which a set of saveable state holders is edited through
 * dropdowns and text fields and then read back to configure a single PctyBanner placed last in the
 * column. Every control writes into exactly one holder, and recomposition rebuilds the banner from
 * the current values, so there is no separate apply step. The button-configuration controls appear
 * only when the button count is not None, and those for the second button only when it is Two.
 * Close and button clicks on the banner are reported as short toasts through a Context extension
 * defined at the bottom.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.banner

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.banner.button.PctyBannerButton
import com.brivivio.zalratra.designsystem.zest.components.banner.button.PctyBannerButtonState
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

/**
 * QA screen that shows a PctyBanner under property dropdowns for its role, priority, texts and
 * buttons.
 */
@Composable
fun PctyBannerPreviewContent() {
    // The context is read once per composition; it feeds the toasts and keys the remembered click
    // lambdas, so those are rebuilt if the context changes.
    val context = LocalContext.current
    // Enum values, booleans and strings can go into the saved-state Bundle as they are, so every
    // setting here survives rotation without a custom Saver.
    val role = rememberSaveable { mutableStateOf(PctyBannerRole.Info) }
    val priority = rememberSaveable { mutableStateOf(PctyBannerPriority.Low) }
    val rounded = rememberSaveable { mutableStateOf(true) }
    val heading = rememberSaveable { mutableStateOf("Important Information") }
    val description = rememberSaveable {
        mutableStateOf("This is a banner message that provides important information to the user.")
    }
    val dismissible = rememberSaveable { mutableStateOf(true) }

    // Button holders are declared outside the conditional UI, so they keep their values while
    // hidden; switching from None back to Two restores the earlier labels and flags.
    val buttonCount = rememberSaveable { mutableStateOf(ButtonCount.None) }
    val button1Label = rememberSaveable { mutableStateOf("Option 1") }
    val button1Disabled = rememberSaveable { mutableStateOf(false) }
    val button1Active = rememberSaveable { mutableStateOf(false) }
    val button2Label = rememberSaveable { mutableStateOf("Option 2") }
    val button2Disabled = rememberSaveable { mutableStateOf(false) }
    val button2Active = rememberSaveable { mutableStateOf(false) }

    // This one state object is shared between the debug menu in the properties row and the
    // debugger modifier on the banner, linking the two.
    val debugMenuState = rememberPreviewDebugMenuState()

    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        modifier = Modifier.padding(spacing.space_lg)
    ) {
        // Role, priority, the two boolean toggles, the button count and the debug menu are grouped
        // in this single properties row, above the text inputs.
        PreviewPropertiesRow {
            // The list is empty, so the filter keeps every role entry; the currently selected role
            // still appears but is disabled rather than hidden.
            val excludedRoles = emptyList<PctyBannerRole>()
            // The dropdown hands a collapse callback to its items lambda; each item assigns its
            // value first and then calls collapse to close the menu.
            PreviewOptionDropdown(
                modifier = Modifier,
                button = { Text(text = "Role") },
                items = { collapse ->
                    PctyBannerRole.entries
                        .filter { it !in excludedRoles }
                        .forEach { item ->
                            PctyMenuItem(
                                text = item.name,
                                onClick = {
                                    role.value = item
                                    collapse()
                                },
                                enabled = item != role.value
                            )
                        }
                }
            )
            // Empty like the role exclusions, so all priorities are offered and only the current
            // one is disabled.
            val excludedPriorities = emptyList<PctyBannerPriority>()
            PreviewOptionDropdown(
                modifier = Modifier,
                button = { Text(text = "Priority") },
                items = { collapse ->
                    PctyBannerPriority.entries
                        .filter { it !in excludedPriorities }
                        .forEach { item ->
                            PctyMenuItem(
                                text = item.name,
                                onClick = {
                                    priority.value = item
                                    collapse()
                                },
                                enabled = item != priority.value
                            )
                        }
                }
            )
            // remember keyed on the state holder, not its value, keeps one lambda instance across
            // recompositions while still writing the latest choice.
            PreviewBooleanDropdown(
                label = "Rounded",
                value = rounded.value,
                onValueChange = remember(rounded) { { value -> rounded.value = value } }
            )
            PreviewBooleanDropdown(
                label = "Dismissible",
                value = dismissible.value,
                onValueChange = remember(dismissible) { { value -> dismissible.value = value } }
            )
            // Also empty, so None, One and Two are all listed; picking None hides the button
            // configuration below and passes null buttons to the banner.
            val excludedButtonCounts = emptyList<ButtonCount>()
            PreviewOptionDropdown(
                modifier = Modifier,
                button = { Text(text = "Buttons") },
                items = { collapse ->
                    ButtonCount.entries
                        .filter { it !in excludedButtonCounts }
                        .forEach { item ->
                            PctyMenuItem(
                                text = item.name,
                                onClick = {
                                    buttonCount.value = item
                                    collapse()
                                },
                                enabled = item != buttonCount.value
                            )
                        }
                }
            )
            PreviewDebugMenu(debugMenuState)
        }
        // The text inputs sit outside the properties row and span the full width because
        // PreviewTextInput fills it.
        PreviewTextInput(
            text = "Heading",
            value = heading.value,
            onValueChange = remember(heading) { { value -> heading.value = value } }
        )
        PreviewTextInput(
            text = "Description",
            value = description.value,
            onValueChange = remember(description) { { value -> description.value = value } }
        )
        // Any count other than None shows the heading and the first button's controls; the second
        // button's controls need Two as well.
        if (buttonCount.value != ButtonCount.None) {
            Text(
                text = "Button Configuration",
                style = typography.body.baseStrong
            )
            PreviewTextInput(
                text = "Button 1 Label",
                value = button1Label.value,
                onValueChange = remember(button1Label) { { value -> button1Label.value = value } }
            )
            PreviewPropertiesRow {
                PreviewBooleanDropdown(
                    label = "Button 1 Disabled",
                    value = button1Disabled.value,
                    onValueChange = remember(button1Disabled) { { value -> button1Disabled.value = value } }
                )
                PreviewBooleanDropdown(
                    label = "Button 1 Active",
                    value = button1Active.value,
                    onValueChange = remember(button1Active) { { value -> button1Active.value = value } }
                )
            }
            // Nested inside the non-None check, so this block is reached only for Two.
            if (buttonCount.value == ButtonCount.Two) {
                PreviewTextInput(
                    text = "Button 2 Label",
                    value = button2Label.value,
                    onValueChange = remember(button2Label) { { value -> button2Label.value = value } }
                )
                PreviewPropertiesRow {
                    PreviewBooleanDropdown(
                        label = "Button 2 Disabled",
                        value = button2Disabled.value,
                        onValueChange = remember(button2Disabled) { { value -> button2Disabled.value = value } }
                    )
                    PreviewBooleanDropdown(
                        label = "Button 2 Active",
                        value = button2Active.value,
                        onValueChange = remember(button2Active) { { value -> button2Active.value = value } }
                    )
                }
            }
        }

        // A blank heading becomes null: for example, "   " is passed as null, whereas the
        // description is passed as typed, even when empty.
        PctyBanner(
            modifier = Modifier.debugger(debugMenuState),
            heading = heading.value.ifBlank { null },
            description = description.value,
            role = role.value,
            priority = priority.value,
            rounded = rounded.value,
            onClose = if (dismissible.value) {
                // When dismissible, the close handler only shows a toast, and remembering it with
                // context as the key keeps the same instance across recompositions; otherwise null
                // is passed for onClose.
                remember(context) { { context.showShortToast("onCloseButtonClick invoked") } }
            } else {
                null
            },
            buttons = if (buttonCount.value != ButtonCount.None) {
                {
                    // The click lambda is remembered with the label holder as a key, not the label
                    // text, so it reads button1Label.value at click time and the toast shows the
                    // current label without the lambda being rebuilt.
                    PctyBannerButton(
                        text = button1Label.value,
                        state = when {
                            // Order sets the precedence: if both Disabled and Active are true, the
                            // button is Disabled; if neither is true, it is Default.
                            button1Disabled.value -> PctyBannerButtonState.Disabled
                            button1Active.value -> PctyBannerButtonState.Active
                            else -> PctyBannerButtonState.Default
                        },
                        onClick = remember(context, button1Label) {
                            { context.showShortToast("Button 1 clicked: ${button1Label.value}") }
                        }
                    )
                    // The second button is placed after the first in the same buttons lambda, and
                    // only when the count is Two.
                    if (buttonCount.value == ButtonCount.Two) {
                        PctyBannerButton(
                            text = button2Label.value,
                            state = when {
                                // Same precedence as the first button, so Disabled overrides
                                // Active here too.
                                button2Disabled.value -> PctyBannerButtonState.Disabled
                                button2Active.value -> PctyBannerButtonState.Active
                                else -> PctyBannerButtonState.Default
                            },
                            onClick = remember(context, button2Label) {
                                { context.showShortToast("Button 2 clicked: ${button2Label.value}") }
                            }
                        )
                    }
                }
            } else null
        )
    }
}

/**
 * A stateless wrapper: the caller owns the value and applies each change through onValueChange, so
 * typing shows up only because the callers write back into their saveable holders.
 */
@Composable
private fun PreviewTextInput(
    text: String,
    value: String,
    onValueChange: (String) -> Unit
) {
    TextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        onValueChange = onValueChange,
        label = { Text(text) }
    )
}

/**
 * Shown with LENGTH_SHORT, so each call briefly displays the given text and returns without
 * waiting for the toast to disappear.
 */
private fun Context.showShortToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * Renders the whole screen inside LegacyBrivivioTheme, so its composables draw under that theme.
 */
@Composable
private fun PctyBannerPreviewContentPreview() {
    LegacyBrivivioTheme {
        PctyBannerPreviewContent()
    }
}
