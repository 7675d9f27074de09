/*
 * Builds an interactive preview for PctyTextArea in which each of its inputs is held in
 * composition state and edited through the dropdowns, checkboxes and text fields placed above it.
 * Data flows one way: each editor writes its own variable, recomposition reads them all, and the
 * final PctyTextArea call receives values derived from them. The validation message list is a
 * snapshot list shared by the per-message editors, the add and delete buttons and the text area.
 * Keyboard actions on the text area show a Toast, using the context captured at the start of
 * composition.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.components.inputs.textarea.PctyTextArea
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCheckbox
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
internal fun PctyTextAreaPreviewContent() {
    // Read during composition because composition locals cannot be read inside the later keyboard
    // action lambda; that lambda closes over this value instead.
    val context = LocalContext.current
    PreviewCard {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_sm),
        ) {
            // The same state object drives both the PreviewDebugMenu control and the debugger
            // modifier on the text area, so menu choices affect the previewed component.
            val debugState = rememberPreviewDebugMenuState()
            // These values use rememberSaveable, so they survive configuration changes, unlike the
            // message list below.
            var validation by rememberSaveable { mutableStateOf(PctyTextInputValidation.None) }
            var isDisabled by rememberSaveable { mutableStateOf(false) }
            var isRequired by rememberSaveable { mutableStateOf(false) }
            var text by rememberSaveable { mutableStateOf("") }
            var label by rememberSaveable { mutableStateOf("Text Area Label") }
            var placeholder by rememberSaveable { mutableStateOf("Enter your text here...") }
            // Starts as null, so even with the limit checkbox on, the text area gets no limit
            // until a number is typed.
            var characterLimit by rememberSaveable { mutableStateOf<Int?>(null) }
            var hasCharacterLimit by rememberSaveable { mutableStateOf(true) }
            var imeAction by rememberSaveable { mutableStateOf(ImeActionType.Default) }
            // Uses plain remember, so the list resets on recreation. It starts with one blank None
            // entry, and the delete button never lets it go below one.
            val messages = remember {
                mutableStateListOf(
                    PctyTextInputValidationMessage(
                        message = "",
                        validation = PctyTextInputValidation.None
                    )
                )
            }
            // This only controls whether the message editors are shown; the list is passed to the
            // text area either way.
            var showValidationMessages by rememberSaveable { mutableStateOf(false) }

            PreviewPropertiesRow {
                PreviewDebugMenu(state = debugState)
                // Choosing an entry here sets the validation state passed straight to the text
                // area.
                PreviewEnumDropdown(
                    label = "Validation",
                    value = validation,
                    onValueChange = { validation = it }
                )
                PreviewEnumDropdown(
                    label = "Keyboard IME Action",
                    value = imeAction,
                    onValueChange = { imeAction = it }
                )
            }

            PreviewPropertiesRow {
                // The checked value is inverted when passed on, so checking Disabled sends enabled
                // = false.
                PreviewCheckbox(label = "Disabled", checked = isDisabled, onCheckedChange = { isDisabled = it })
                PreviewCheckbox(label = "Required", checked = isRequired, onCheckedChange = { isRequired = it})
                PreviewCheckbox(label = "Has characters limit", checked = hasCharacterLimit, onCheckedChange = { hasCharacterLimit = it})
                PreviewCheckbox(label = "Validation Messages", checked = showValidationMessages, onCheckedChange = { showValidationMessages = it})
            }

            // Edits the label shown on the text area; each keystroke recomposes the preview below.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                label = { Text("PctyTextAreaLabel") },
                value = label,
                onValueChange = { label = it }
            )

            TextField(
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Placeholder") },
                value = placeholder,
                onValueChange = { placeholder = it }
            )

            // Hiding the field does not clear characterLimit, so unchecking and checking again
            // brings back the previous number.
            if (hasCharacterLimit) {
                // A null limit shows as an empty field. Input goes through toIntOrNull, so "25"
                // sets 25, while "12a" or a value past Int range sets null and empties the field.
                val characterLimitText = characterLimit?.toString() ?: ""
                TextField(
                    label = { Text("Character Limit") },
                    modifier = Modifier.fillMaxWidth(),
                    value = characterLimitText,
                    onValueChange = { characterLimit = it.toIntOrNull() }
                )
            }

            if (showValidationMessages) {
                Column(modifier = Modifier) {
                    // Each row captures its index. Edits write a copy back to that slot, so the
                    // snapshot list records a change and the row recomposes.
                    messages.forEachIndexed { index, message ->
                        Column(
                            modifier = Modifier.padding(vertical = spacing.space_xs),
                            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                        ) {
                            // The heading is one-based: the entry at index 0 shows "Validation
                            // Message 1".
                            Text(
                                text = "Validation Message ${index + 1}",
                                color = colors.text.primary,
                                style = typography.label.smallStrong,
                            )
                            // Changes only this entry's validation level; its message text is
                            // carried over by the copy.
                            PreviewEnumDropdown(
                                label = "Validation",
                                value = message.validation,
                                onValueChange = {
                                    messages[index] = message.copy(validation = it)
                                }
                            )
                            // Changes only this entry's text; its validation level is carried over
                            // by the copy.
                            TextField(
                                value = message.message,
                                label = { Text("Message") },
                                onValueChange = {
                                    messages[index] = message.copy(message = it)
                                },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = spacing.space_md),
                    ) {
                        // The two buttons share the row width equally through matching weights.
                        PctyButton(
                            modifier = Modifier.weight(1f),
                            text = "Add Message",
                            type = PctyButtonType.Common.Primary,
                            width = PctyButtonWidth.Fill,
                            onClick = {
                                messages += PctyTextInputValidationMessage(
                                    message = "",
                                    validation = PctyTextInputValidation.None
                                )
                            }
                        )
                        PctyDestructiveButton(
                            modifier = Modifier.weight(1f),
                            text = "Delete Message",
                            type = PctyButtonType.Destructive.Secondary,
                            onClick = {
                                if (messages.size > 1) {
                                    // The size check keeps at least one entry, so with a single
                                    // message this button does nothing; otherwise it removes the
                                    // newest entry.
                                    messages.removeAt(messages.lastIndex)
                                }
                            },
                            width = PctyButtonWidth.Fill,
                        )
                    }
                }
            }

            // Derived inputs: the limit is null whenever the checkbox is off, and a blank
            // placeholder such as "   " is turned into null. The top padding is applied before the
            // debugger modifier, so the debugger acts on the padded node.
            PctyTextArea(
                text = text,
                onValueChange = { text = it },
                label = label,
                validation = validation,
                enabled = !isDisabled,
                isRequired = isRequired,
                charactersLimit = if (!hasCharacterLimit) null else characterLimit,
                placeholder = placeholder.takeIf { it.isNotBlank() },
                modifier = Modifier
                    .padding(top = spacing.space_2xl)
                    .debugger(debugState),
                keyboardOptions = KeyboardOptions(imeAction = imeAction.imeAction),
                keyboardActions = KeyboardActions {
                    // KeyboardActions built from one lambda runs it for whichever IME action
                    // fires, so the Toast names the action currently selected in the dropdown.
                    Toast.makeText(
                        context,
                        "Keyboard action ${imeAction.imeAction.toString()} triggered",
                        Toast.LENGTH_SHORT,
                    ).show()
                },
                validationMessages = messages,
            )
        }
    }
}
