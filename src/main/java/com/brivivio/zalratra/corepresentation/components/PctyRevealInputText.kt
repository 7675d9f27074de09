/*
 * Renders a text input whose content can be masked or shown through a trailing eye toggle, in
 * three overloads. The String-text overload wraps its text in an AnnotatedString and delegates to
 * the stateful overload. The stateful overload keeps the revealed flag in remembered state and
 * builds on PctyInputText. The hoisted overload instead takes isRevealed from the caller, reports
 * toggles through onRevealChange and builds on PctyInputInformativeText. In each of them, the
 * PctyRevealInputType picks the masked and unmasked visual transformations, filters every edit
 * through its restriction, and caps length when that restriction is a Length.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent.IconToggleButton
import com.brivivio.zalratra.corepresentation.components.list.PreviewsCombined
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Convenience entry for plain-string callers. A null text stays null through the let, so no
 * AnnotatedString is created for it.
 */
@Composable
fun PctyRevealInputText(
    text: String?,
    value: String?,
    type: PctyRevealInputType,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    onRevealChange: (isRevealed: Boolean) -> Unit = {},
) {
    PctyRevealInputText(
        text = text?.let(::AnnotatedString),
        value = value,
        type = type,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        supportingText = supportingText,
        isError = isError,
        enabled = enabled,
        options = options,
        actions = actions,
        onRevealChange = onRevealChange,
    )
}

/**
 * Owns the reveal state itself. The caller hears about toggles through onRevealChange but has no
 * parameter to set the flag, which starts hidden.
 */
@Composable
fun PctyRevealInputText(
    text: AnnotatedString?,
    value: String?,
    type: PctyRevealInputType,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    onRevealChange: (isRevealed: Boolean) -> Unit = {},
) {
    // Plain remember keeps the flag only while this call stays in composition, so it returns to
    // hidden after leaving composition or after activity recreation.
    var isRevealed: Boolean by remember { mutableStateOf(false) }
    // The toggle icon uses the light text color while enabled and the disabled text color
    // otherwise, for both its checked and unchecked states.
    val color = if (enabled) legacyTextLight else legacyTextDisabled

    // Keyed on all three inputs so the transformation is rebuilt only when one of them changes. A
    // null value counts as revealed. With isRevealed false and value "AStr" the hidden
    // transformation applies, but with value null the revealed one does.
    val transformation = remember(isRevealed, value, type) {
        when {
            isRevealed || value == null -> type.revealedVisualTransformation
            else -> type.hiddenVisualTransformation
        }
    }

    // Switching off minimum interactive size enforcement stops Material from padding the small
    // icon toggle out to the minimum touch target. The toggle therefore keeps its space_xl icon
    // size inside the field.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // Each edit goes to the restriction's validate together with the previous value, or an
        // empty string when value is null, and only validate's result reaches onValueChange.
        // maxLength is null unless the restriction is a Length, whose value then caps the input.
        PctyInputText(
            text = value,
            label = label,
            onValueChange = { onValueChange(type.restriction.validate(it, value.orEmpty())) },
            modifier = modifier,
            supportingText = supportingText,
            isError = isError,
            isEnabled = enabled,
            trailingContent = {
                IconToggleButton(
                    checked = isRevealed,
                    checkedIcon = R.drawable.ic_password_shown,
                    uncheckedIcon = R.drawable.ic_password_hidden,
                    iconSize = spacing.space_xl,
                    onCheckedChange = {
                        isRevealed = it
                        onRevealChange(it)
                    },
                    checkedColor = color,
                    uncheckedColor = color,
                    enabled = enabled,
                )
            },
            transformation = transformation,
            options = options,
            actions = actions,
            maxLength = (type.restriction as? PctyRevealInputType.Restriction.Length)?.value,
        )
    }
}

/**
 * Stateless variant. The caller stores isRevealed and must feed the toggle's new state back
 * through onRevealChange, or the icon and the masking never change. onClick is forwarded as the
 * header action.
 */
@Composable
fun PctyRevealInputText(
    text: String?,
    value: String?,
    type: PctyRevealInputType,
    isRevealed: Boolean,
    onValueChange: (String) -> Unit,
    onRevealChange: (isRevealed: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    supportingText: String? = null,
    onClick: (() -> Unit)? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    useLightColors: Boolean = true,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
) {
    // Here the icon color, and also the toggle's enabled flag further down, follow useLightColors
    // rather than enabled.
    val color = if (useLightColors) legacyTextLight else legacyTextDisabled
    // Uses the same selection rule as the stateful overload: revealed when isRevealed is true or
    // value is null, hidden otherwise.
    val transformation = remember(value, isRevealed, type) {
        when {
            isRevealed || value == null -> type.revealedVisualTransformation
            else -> type.hiddenVisualTransformation
        }
    }
    // The reveal button carries ComponentsTestIds.revealButton for tests and is shifted by
    // spacing.space_xl along x.
    PctyInputInformativeText(
        label = label,
        value = value,
        onValueChange = { onValueChange(type.restriction.validate(it, value.orEmpty())) },
        modifier = modifier,
        errorText = supportingText,
        isError = isError,
        isEnabled = enabled,
        trailingContent = {
            IconToggleButton(
                checked = isRevealed,
                checkedIcon = R.drawable.ic_password_shown,
                uncheckedIcon = R.drawable.ic_password_hidden,
                iconSize = spacing.space_xl,
                onCheckedChange = onRevealChange,
                modifier = Modifier.testTag(ComponentsTestIds.revealButton).offset(x = spacing.space_xl),
                checkedColor = color,
                uncheckedColor = color,
                enabled = useLightColors,
            )
        },
        onHeaderAction = onClick,
        visualTransformation = transformation,
        keyboardOptions = options,
        keyboardActions = actions,
        maxLength = (type.restriction as? PctyRevealInputType.Restriction.Length)?.value,
    )
}

/**
 * Shows the stateful field enabled and then disabled, followed by the stateless one driven by
 * local state. Each uses value "AStr" with the Password type.
 */
@PreviewsCombined
@Composable
private fun PctyRevealInputTextPreview() {
    LegacyBrivivioTheme {
        Surface {
            // Hoisted reveal flag for the third preview only. The first two previews keep their
            // own internal flag.
            var isRevealed: Boolean by remember { mutableStateOf(false) }
            Column {
                PctyRevealInputText(
                    text = "Reveal Input",
                    value = "AStr",
                    type = PctyRevealInputType.Password,
                    onValueChange = {},
                    modifier = Modifier,
                    label = "Test",
                    supportingText = "Test Support Text",
                    isError = false,
                    enabled = true,
                    options = KeyboardOptions.Default,
                    actions = KeyboardActions.Default,
                    onRevealChange = {},
                )
                // Separates the previews vertically by the same space_xl spacing that sizes the
                // toggle icon.
                Spacer(modifier = Modifier.size(spacing.space_xl))
                PctyRevealInputText(
                    text = "Reveal Input",
                    value = "AStr",
                    type = PctyRevealInputType.Password,
                    onValueChange = {},
                    modifier = Modifier,
                    label = "Test",
                    supportingText = "Test Support Text",
                    isError = false,
                    enabled = false,
                    options = KeyboardOptions.Default,
                    actions = KeyboardActions.Default,
                    onRevealChange = {},
                )
                Spacer(modifier = Modifier.size(spacing.space_xl))
                // The callback flips the stored flag on each toggle instead of storing the
                // reported state, which ends in the same value for a two-state toggle.
                PctyRevealInputText(
                    text = "Reveal Input",
                    value = "AStr",
                    type = PctyRevealInputType.Password,
                    isRevealed = isRevealed,
                    onValueChange = {},
                    onRevealChange = { isRevealed = !isRevealed },
                    modifier = Modifier,
                    label = "Test",
                    supportingText = "Test Support Text",
                )
            }
        }
    }
}
