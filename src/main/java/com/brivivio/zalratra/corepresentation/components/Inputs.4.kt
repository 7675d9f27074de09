package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import kotlinx.datetime.LocalDate

/** Convenience overload taking a plain-text label. */
@Composable
fun PctyInputDate(
    label: String?,
    date: LocalDate?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    dateStyle: DateStyle = PctyInputDateDefaults.dateFormatStyle,
    errorMessage: String? = null,
    isError: Boolean = false,
    isEnabled: Boolean = true,
    isClearable: Boolean = false,
    onClear: () -> Unit = {},
) = PctyInputDate(
    label = label?.let { AnnotatedString(it) },
    date = date,
    onClick = onClick,
    modifier = modifier,
    dateStyle = dateStyle,
    errorMessage = errorMessage,
    isError = isError,
    isEnabled = isEnabled,
    isClearable = isClearable,
    onClear = onClear,
)

/**
 * Clickable date input showing the formatted [date] with a calendar icon.
 * The emphasis follows the enabled, focused and error state of the field.
 */
@Composable
fun PctyInputDate(
    label: AnnotatedString?,
    date: LocalDate?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    dateStyle: DateStyle = PctyInputDateDefaults.dateFormatStyle,
    errorMessage: String? = null,
    isError: Boolean = false,
    isEnabled: Boolean = true,
    isClearable: Boolean = false,
    onClear: () -> Unit = {},
    placeholder: String? = stringResource(R.string.components_input_date_placeholder),
) {
    // Focus lives only in this composable, starts false, and is updated by the cell's focus
    // callback. It survives recomposition but is not saved across configuration changes.
    var isFocused by remember { mutableStateOf(false) }
    // Null when no date is set, which also feeds the emphasis as an empty value.
    val dateText = date?.format(dateStyle)

    // Emphasis is recomputed on each recomposition from enabled, focus, value and error state, and
    // the same value goes to the cell, header and footer so all three always show one state.
    val emphasis = resolveInputEmphasis(
        isEnabled = isEnabled,
        isFocused = isFocused,
        value = dateText,
        isError = isError
    )

    Input(
        inputContent = @Composable {
            // The field only reports taps through onClick. Choosing a date is left to the caller.
            ClickableInputCell(
                value = dateText,
                emphasis = emphasis,
                onClick = onClick,
                errorTrailingContent = { ErrorTrailingContent(this, emphasis) },
                trailingContent = {
                    // Clear action is only offered for an enabled field that holds a date
                    if (isClearable && isEnabled && date != null) {
                        // Clearing only calls onClear. The shown date stays until the caller
                        // passes a new value.
                        ClearTrailingContent(emphasis = emphasis, onClear = onClear)
                    }
                },
                handleFocus = { isFocused = it.isFocused },
                leadingIcon = DesignSystemR.drawable.ic_pcty_calendar_dark,
                placeholder = placeholder,
            )
        },
        headerContent = @Composable {
            InputHeader(label, emphasis)
        },
        modifier = modifier,
        footerContent = @Composable {
            ErrorInputFooter(errorMessage, emphasis)
        }
    )
}
