/*
 * Builds an interactive QA preview of PctyTextField inside a scrollable preview card, where
 * dropdowns, checkboxes and plain text fields each write to a state variable that feeds straight
 * into the field under test. Any change recomposes the column, which rebuilds PctyTextField with
 * the chosen type, validation, keyboard options, label and messages. Validation messages live in a
 * snapshot list that ValidationMessagesSection edits in place by index, and they reach the field
 * only while the "Validation Messages" checkbox is ticked. Triggering the keyboard action shows a
 * toast naming the selected IME action.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea.ImeActionType
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.components.phonenumber.PctyPhonePrefix
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield.PctyTextField
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield.PctyTextFieldType
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCheckbox
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyTextFieldPreviewContent() {
    // Captured during composition because the KeyboardActions lambda runs later as a callback,
    // where the composition local cannot be read, yet it still needs a context for the Toast.
    val context = LocalContext.current
    PreviewCard {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_sm),
            horizontalAlignment = Alignment.Start
        ) {
            // The same state object goes to PreviewDebugMenu and to the debugger modifier on the
            // field, so the menu and the inspected field stay linked.
            val menuState = rememberPreviewDebugMenuState()
            // The settings below use rememberSaveable, so they survive configuration changes such
            // as rotation, unlike the remember-based values further down.
            var type by rememberSaveable { mutableStateOf(TextFieldTypeOption.Default) }
            var validation by rememberSaveable { mutableStateOf(PctyTextInputValidation.None) }
            var disabled by rememberSaveable { mutableStateOf(false) }
            var required by rememberSaveable { mutableStateOf(false) }
            var input by rememberSaveable { mutableStateOf("") }
            var label by rememberSaveable { mutableStateOf("Text Field Label") }
            var prefix by rememberSaveable { mutableStateOf("$") }
            var imeAction by rememberSaveable { mutableStateOf(ImeActionType.Default) }
            var keyboardType by rememberSaveable { mutableStateOf(KeyboardTypeOption.Text) }
            var previewValidationMessages by rememberSaveable { mutableStateOf(false) }
            // Held with plain remember, so edited messages reset to the single default entry on
            // recreation. A snapshot list makes index assignments in ValidationMessagesSection
            // trigger recomposition.
            val validationMessages = remember {
                mutableStateListOf(
                    PctyTextInputValidationMessage("This field is required", PctyTextInputValidation.Invalid)
                )
            }
            // Remembered so each recomposition passes the same list instance to the phone type,
            // and the initial phonePrefix is one of its elements.
            val prefixes = remember {
                listOf(
                    PctyPhonePrefix("US", "+1"),
                    PctyPhonePrefix("GB", "+44"),
                    PctyPhonePrefix("PL", "+48"),
                    PctyPhonePrefix("DE", "+49"),
                )
            }

            // Starts at the first entry (US, +1). It is not saveable, so it falls back to that
            // entry on recreation while the other settings persist.
            var phonePrefix by remember { mutableStateOf(prefixes.first()) }

            PreviewPropertiesRow {
                PreviewDebugMenu(menuState)
                // Switching type also clears the input, so the field under the new type starts
                // empty instead of keeping text typed for the previous type.
                PreviewEnumDropdown(
                    label = "Type",
                    value = type,
                    onValueChange = {
                        type = it
                        input = ""
                    }
                )
                PreviewEnumDropdown(
                    label = "Validation",
                    value = validation,
                    onValueChange = { validation = it }
                )
            }
            PreviewPropertiesRow {
                PreviewEnumDropdown(
                    label = "IME Action",
                    value = imeAction,
                    onValueChange = { imeAction = it }
                )
                PreviewEnumDropdown(
                    label = "Keyboard Type",
                    value = keyboardType,
                    onValueChange = { keyboardType = it }
                )
            }
            PreviewPropertiesRow {
                PreviewCheckbox(
                    label = "Disabled",
                    checked = disabled,
                    onCheckedChange = { disabled = it },
                )
                PreviewCheckbox(
                    label = "Required",
                    checked = required,
                    onCheckedChange = { required = it },
                )
                PreviewCheckbox(
                    label = "Validation Messages",
                    checked = previewValidationMessages,
                    onCheckedChange = { previewValidationMessages = it },
                )
            }
            // Edits the label string passed to PctyTextField. The label of this editor stays fixed
            // whatever is typed.
            TextField(
                modifier = Modifier,
                value = label,
                onValueChange = { label = it },
                label = { Text("Text Field Label") },
            )
            // Only the Default type consumes a prefix, so the prefix editor is shown just for that
            // type.
            if (type == TextFieldTypeOption.Default) {
                TextField(
                    modifier = Modifier,
                    value = prefix,
                    onValueChange = { prefix = it },
                    label = { Text("Prefix") },
                )
            }

            // Only the PhoneNumber type uses phonePrefix, so this dropdown appears only for that
            // type. Picking an item stores it and collapses the menu.
            if (type == TextFieldTypeOption.PhoneNumber) {
                PreviewOptionDropdown(
                    items = { collapse ->
                        for (option in prefixes) {
                            // Disabled when it equals the current selection, so the active prefix
                            // cannot be picked again.
                            PctyMenuItem(
                                text = "${option.code} ${option.displayString}",
                                onClick = {
                                    phonePrefix = option
                                    collapse()
                                },
                                enabled = phonePrefix != option
                            )
                        }
                    },
                    button = { expand ->
                        DropdownButton(
                            "Phone Prefix: ${phonePrefix.code} ${phonePrefix.displayString}",
                            expand
                        )
                    }
                )
            }

            // The editors appear only while the checkbox is on, matching when the list is actually
            // passed to PctyTextField below.
            if (previewValidationMessages) {
                ValidationMessagesSection(validationMessages)
            }

            // When the messages checkbox is off, an empty list is passed, so edits made earlier
            // are kept in state but not shown on the field.
            PctyTextField(
                text = input,
                label = label,
                onValueChange = { input = it },
                type = when (type) {
                    // A blank prefix becomes null. For example, "" or "  " gives Default(null),
                    // while "$" gives Default("$").
                    TextFieldTypeOption.Default -> PctyTextFieldType.Default(prefix.ifBlank { null })
                    TextFieldTypeOption.Date -> PctyTextFieldType.Date
                    TextFieldTypeOption.Time -> PctyTextFieldType.Time
                    // Receives both the selected prefix and the full list, the same options the
                    // dropdown above offers.
                    TextFieldTypeOption.PhoneNumber -> PctyTextFieldType.PhoneNumber(
                        phonePrefix,
                        prefixes
                    )
                },
                modifier = Modifier
                    .padding(top = spacing.space_2xl)
                    .debugger(menuState),
                validation = validation,
                isEnabled = !disabled,
                validationMessages = if (previewValidationMessages) validationMessages else emptyList(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType.keyboardType,
                    imeAction = imeAction.imeAction,
                ),
                keyboardActions = KeyboardActions {
                    // KeyboardActions with a single lambda handles any IME action, so the toast
                    // fires for whichever action was chosen in the IME Action dropdown.
                    Toast.makeText(
                        context,
                        "Keyboard action ${imeAction.imeAction} triggered",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }
    }
}

/**
 * Renders one editor block per message. Each edit writes a copy back into the list at the same
 * index rather than changing the message object, which relies on the caller passing a snapshot
 * list so the field recomposes.
 */
@Composable
private fun ValidationMessagesSection(validationMessages: MutableList<PctyTextInputValidationMessage>) {
    Column(
        modifier = Modifier
            .padding(vertical = spacing.space_xs),
        verticalArrangement = Arrangement.spacedBy(spacing.space_sm),
        horizontalAlignment = Alignment.Start
    ) {
        // The index numbers the heading from 1 and also selects the slot that each edit
        // overwrites.
        validationMessages.forEachIndexed { index, message ->
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.Start
            ) {
                Text("Validation Message ${index + 1}")
                // Copies from the message captured in this composition and changes only its
                // validation kind. The text is kept, for example "This field is required" stays
                // while Invalid changes to another option.
                PreviewEnumDropdown(
                    label = "Type",
                    value = message.validation,
                    onValueChange = { option ->
                        validationMessages[index] = message.copy(validation = option)
                    }
                )
                // Each keystroke replaces the whole element with a copy holding the new text, and
                // the validation kind is kept.
                TextField(
                    value = message.message,
                    onValueChange = { string ->
                        validationMessages[index] = message.copy(message = string)
                    },
                    modifier = Modifier,
                    label = { Text("Message") },
                )
            }
        }
    }
}
