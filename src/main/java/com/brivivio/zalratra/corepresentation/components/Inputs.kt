/*
 * Builds the form inputs of the design system in Compose: text, select, image select, date, time,
 * decimal number, text area, informative text and duration fields. Each public entry point keeps
 * its own remembered focus flag and passes it, with its enabled, value and error inputs, to
 * resolveInputEmphasis, which yields one InputEmphasis. The header, the cell and the footer all
 * draw with that same emphasis, so their colours always agree. Editable fields go through
 * TextInputCell or TextAreaInputCell, which wrap BasicTextField and draw label, outline and footer
 * inside its decorationBox. Picker-style fields go through Input and a ClickableInputCell, which
 * requests focus on click so the focus flag drives emphasis. A maxLength is applied by
 * rememberOnValueChangeWithLengthCheck, which truncates text before the caller sees it.
 */
package com.brivivio.zalratra.corepresentation.components

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.corepresentation.utils.decimalSeparator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.corepresentation.utils.transformation.Amount
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.rememberFormattedText
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Null text stays null, so the other overload shows the placeholder in an empty cell.
 */
@Composable
fun PctyInputText(
    text: String?,
    label: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    isEnabled: Boolean = true,
    leadingContent: (@Composable PctyLeadingContent.() -> Unit)? = null,
    trailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null,
    onFocus: (FocusState) -> Unit = {}
) = PctyInputText(
    text = text?.let { AnnotatedString(it) },
    label = label,
    onValueChange = onValueChange,
    modifier = modifier,
    placeholder = placeholder,
    supportingText = supportingText,
    isError = isError,
    isEnabled = isEnabled,
    leadingContent = leadingContent,
    trailingContent = trailingContent,
    transformation = transformation,
    options = options,
    actions = actions,
    maxLength = maxLength,
    onFocus = onFocus
)

/**
 * Core single-line text input. Only the plain string of text reaches the field, so any span styles
 * in the AnnotatedString are not rendered. A null text leaves the field empty and lets the
 * placeholder show.
 */
@Composable
fun PctyInputText(
    text: AnnotatedString?,
    label: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    isEnabled: Boolean = true,
    leadingContent: (@Composable PctyLeadingContent.() -> Unit)? = null,
    trailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null,
    onFocus: (FocusState) -> Unit = {}
) {
    // Starts false and changes only through onFocusChanged below. The emphasis therefore reads
    // Focused only after the field has really gained focus.
    var isFocused by remember { mutableStateOf(false) }

    // Worked cases: enabled, unfocused, text null, no error gives Normal.Empty. Text "" is not
    // null, so the same inputs give Normal.Filled even though the field looks empty.
    val inputEmphasis = resolveInputEmphasis(
        isEnabled,
        isFocused,
        text?.text,
        isError
    )

    // With maxLength 5, typing "abcdef" reaches onValueChange as "abcde". With maxLength null,
    // onValueChange is used as given.
    val onValueChangeWithLengthCheck =
        rememberOnValueChangeWithLengthCheck(maxLength, onValueChange)

    // Tracks focus for the emphasis and forwards the event to the caller.
    val onFocusChanged = remember(onFocus) {
        { focusState: FocusState ->
            isFocused = focusState.isFocused
            // Runs after the local flag is set, so the caller sees the event after the emphasis
            // state has already changed. The lambda is re-created only when the caller passes a
            // different onFocus.
            onFocus(focusState)
        }
    }

    // The header is empty when label is null.
    val header: @Composable PctyInputHeader.() -> Unit = {
        PctyInputTextLabel(label?.let { AnnotatedString(it) }, inputEmphasis, this)
    }

    // The slot itself is never null, so TextInputCell always calls it. Text appears only when
    // supportingText is set, and it is drawn whether or not isError is true; only its colour
    // follows the emphasis.
    val footer: @Composable PctyInputFooter.() -> Unit = {
        if (supportingText != null) {
            PctyInputTextFooter(supportingText, inputEmphasis, this)
        }
    }

    // Arguments are positional, so their order must match TextInputCell's parameters. isEnabled
    // and isError reach it only through inputEmphasis.
    TextInputCell(
        text?.text,
        inputEmphasis,
        onFocusChanged,
        onValueChangeWithLengthCheck,
        header,
        modifier,
        placeholder,
        footer,
        leadingContent,
        trailingContent,
        transformation,
        options,
        actions
    )
}

/**
 * Fixed height shared by every single-row cell here, both editable and clickable, so they line up
 * in a form.
 */
private val inputCellHeight = 48.dp

/**
 * Passed as maxLength by the text area previews below. Through
 * rememberOnValueChangeWithLengthCheck, longer input is cut to its first 2000 characters.
 */
const val DEFAULT_MULTILINE_TEXT_INPUT_MAX_LENGTH = 2000

/**
 * Public select field, mapped onto the private slot-based overload. Because that overload treats
 * any non-null errorMessage as an error, a footer text alone, with no errorText and isError false,
 * still puts the field in Error emphasis. The chevron shows only when both isRequired and
 * showTrailingIcon are true.
 */
@Composable
fun PctyInputSelect(
    label: AnnotatedString?,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    count: Int? = null,
    footer: String? = null,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    isRequired: Boolean = true,
    isError: Boolean = false,
    errorText: String? = null,
    showTrailingIcon: Boolean = true,
) {
    // The slot-based overload shows the hint while the value is empty. The lambda receives the
    // emphasis to use for the label. An error text takes the footer's place.
    PctyInputSelect(
        label = hint.orEmpty(),
        onClick = onClick,
        modifier = modifier,
        value = value.ifEmpty { null },
        errorMessage = errorText ?: footer,
        showChevron = isSelected,
        enabled = isEnabled,
        visible = isRequired && showTrailingIcon,
        isError = isError,
    ) { emphasis ->
        label?.let {
            // The label takes the same emphasis as the cell below it. A null label leaves the
            // header empty, while the cell still shows the hint or the value.
            InputLabel(it, emphasis)
        }
    }
}

/**
 * Select field whose header carries an info icon. The footer is passed as errorMessage, so any
 * footer text puts the field in Error emphasis. The chevron always shows, because visible and
 * isError keep their defaults.
 */
@Composable
fun PctyInputSelectWithTooltip(
    label: AnnotatedString?,
    value: String,
    onClick: () -> Unit,
    // Event Callbacks
    onTooltipClick: () -> Unit,
    // Modifiers
    modifier: Modifier = Modifier,
    // Resources
    hint: String? = null,
    count: Int? = null,
    footer: String? = null,
    // State
    isSelected: Boolean = false,
    isEnabled: Boolean = true
) {
    // Same call as above, but isRequired is not passed, so the overload's own default applies.
    PctyInputSelect(
        label = hint.orEmpty(),
        onClick = onClick,
        modifier = modifier,
        value = value.ifEmpty { null },
        errorMessage = footer,
        showChevron = isSelected,
        enabled = isEnabled,
    ) { emphasis ->
        label?.let {
            // onTooltipClick goes to the label's info action and is separate from onClick.
            // showHint follows isSelected.
            InputInformativeLabel(
                text = it,
                emphasis = emphasis,
                showHint = isSelected,
                onInfoClick = onTooltipClick
            )
        }
    }
}

/**********************************************************************************************************************
 * Inputs Utilities
 **********************************************************************************************************************/

// Label content of a text input cell; draws nothing when there is no label.
@Composable
internal fun PctyInputTextLabel(label: AnnotatedString?, emphasis: InputEmphasis, textInputCell: PctyInputHeader) {
    // A null label draws nothing, but the header slot itself still runs.
    if (label != null) {
        // InputLabel is an extension on the header scope, so the passed textInputCell only
        // provides that receiver.
        textInputCell.InputLabel(label, emphasis)
    }
}

/**
 * Draws any supporting message through ErrorInputFooter with the given emphasis. Callers decide
 * when to call it; PctyInputText does so whenever supportingText is non-null.
 */
@Composable
internal fun PctyInputTextFooter(message: String, emphasis: InputEmphasis, textInputCell: PctyInputFooter) {
    textInputCell.ErrorInputFooter(message, emphasis)
}

// Clickable select input with an optional value, leading icon, trailing chevron and error footer.
@Composable
private fun PctyInputSelect(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    value: String? = null,
    @DrawableRes iconRes: Int? = null,
    errorMessage: String? = null,
    showChevron:Boolean = false,
    enabled: Boolean = true,
    visible: Boolean = true,
    isError: Boolean = false,
    content: @Composable PctyInputHeader.(emphasis: InputEmphasis) -> Unit,

) {
    // Kept as a MutableState read through .value. The cell's onFocusChanged writes it.
    val isFocused = remember { mutableStateOf(false) }
    // isError is widened by the message. For example, errorMessage "Required" with isError false
    // still gives Error, which outranks focus but not Disabled.
    val inputEmphasis = resolveInputEmphasis(
        enabled = enabled,
        focused = isFocused.value,
        value = value,
        isError = isError || errorMessage != null,
    )

    // The trailing chevron depends on visible, not on showChevron.
    Input(
        modifier = modifier,
        content = {
            ClickableInputCell(
                label = label,
                emphasis = inputEmphasis,
                onClick = onClick,
                onFocusChanged = { isFocused.value = it.isFocused },
                onTrailingContentClick = onClick,
                leadingIconRes = iconRes,
                trailingIconRes = if(visible) R.drawable.ic_chevron_right else null,
                value = value
            )
        },
        header = {
            content(inputEmphasis)
        },
        footer = {
            ErrorInputFooter(
                errorMessage = errorMessage,
                emphasis = inputEmphasis
            )
        },


        )
}

// Clickable select input that previews an image, with an optional label above it.
@Composable
fun PctyInputSelectWithImage(
    label: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    cellModifier: Modifier = Modifier,
    bitmap: Bitmap? = null,
    @DrawableRes iconRes: Int? = null,
    errorMessage: String? = null,
    showChevron:Boolean = false,
    enabled: Boolean = true
) {
    // Local focus flag, written by the cell's focus callback.
    val isFocused = remember { mutableStateOf(false) }
    // value is always null here, so the emphasis is never a Filled variant. Even with a bitmap
    // shown, it is Normal.Empty, Focused.Empty, Error or Disabled.
    val inputEmphasis = resolveInputEmphasis(
        enabled = enabled,
        focused = isFocused.value,
        value = null,
        isError = errorMessage != null,
    )

    // The trailing chevron is always shown.
    Input(
        modifier = modifier,
        content = {
            ClickableInputCellWithImage(
                modifier = cellModifier,
                emphasis = inputEmphasis,
                onClick = onClick,
                imageBitmap = bitmap,
                onFocusChanged = { isFocused.value = it.isFocused },
                leadingIconRes = iconRes,
                trailingIconRes = R.drawable.ic_chevron_right
            )
        },
        header = {
            if (label != null) {
                // The plain label is wrapped in an AnnotatedString for InputLabel. A null label
                // leaves the header empty.
                InputLabel(
                    text = AnnotatedString(label),
                    emphasis = inputEmphasis
                )
            }
        },
        footer = {
            ErrorInputFooter(
                errorMessage = errorMessage,
                emphasis = inputEmphasis
            )
        },


        )
}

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
    // Local focus flag, set by the cell's onFocusChanged.
    var isFocused by remember { mutableStateOf(false) }
    // A null date gives null text, which selects an Empty emphasis and lets the placeholder show.
    val dateText = date?.format(dateStyle)

    // Unlike the select overload, a non-null errorMessage alone does not change the emphasis here;
    // only isError does.
    val emphasis = resolveInputEmphasis(
        enabled = isEnabled,
        focused = isFocused,
        value = dateText,
        isError = isError
    )

    // Input stacks header, cell and footer in one column in that order.
    Input(
        content = @Composable {
            // Calls the private overload, so custom trailing content and the error icon are both
            // possible. In the row, the clear icon comes before the error icon.
            ClickableInputCell(
                value = dateText,
                emphasis = emphasis,
                onClick = onClick,
                emphasisContent = { ErrorTrailingContent(emphasis) },
                trailingContent = {
                    // Clear action is only offered for an enabled field that holds a date
                    if (isClearable && isEnabled && date != null) {
                        // Disabled and empty fields show no clear icon. The icon has its own click
                        // handler, so it does not run onClick or move focus.
                        ClearTrailingContent(emphasis = emphasis, onClear = onClear)
                    }
                },
                onFocusChanged = { isFocused = it.isFocused },
                leadingIcon = DesignSystemR.drawable.ic_pcty_calendar_dark,
                placeholder = placeholder,
            )
        },
        header = @Composable {
            // A null label leaves the header empty.
            PctyInputTextLabel(label, emphasis, this)
        },
        modifier = modifier,
        footer = @Composable {
            // errorMessage is passed even when isError is false, so the caller sets the message
            // and the error emphasis separately.
            ErrorInputFooter(errorMessage, emphasis)
        }
    )
}

/**
 * Clickable time field. A non-null value is shown in TimeStyle.Short; a null value shows the time
 * placeholder resource.
 */
@Composable
fun PctyInputTime(
    label: String?,
    value: LocalTime?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    error: String? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
) {
    // Local focus flag, updated by the cell's focus callback.
    var isFocused by remember { mutableStateOf(false) }
    // Null stays null, which keeps the emphasis Empty and shows the placeholder.
    val formattedValue = value?.let {
        it.format(TimeStyle.Short)
    }
    // One emphasis value is computed from enabled state, focus, whether a value is shown and the
    // error flag, then shared by the cell, label and footer so all three render the same state.
    val emphasis = resolveInputEmphasis(
        enabled,
        isFocused,
        formattedValue,
        isError,
    )

    // Positional arguments map onto the public ClickableInputCell as value, emphasis, onClick,
    // onFocusChanged, leadingIcon, trailingIcon and placeholder. So the clock is the leading icon
    // and there is no trailing icon.
    Input(
        content = {
            ClickableInputCell(
                formattedValue,
                emphasis,
                onClick,
                { focusState -> isFocused = focusState.isFocused },
                DesignSystemR.drawable.ic_clock_right_bold,
                null,
                stringResource(R.string.components_input_time_placeholder),
            )
        },
        header = {
            if (label.isNotNull()) {
                // The label is wrapped for InputLabel; the header stays empty when it is null.
                InputLabel(
                    text = AnnotatedString(label),
                    emphasis = emphasis
                )
            }
        },
        modifier = modifier,
        footer = {
            ErrorInputFooter(errorMessage = error, emphasis = emphasis)
        }
    )
}

/**
 * Plain-label decimal field. enabled false becomes readOnly true, and the other overload turns
 * that into isEnabled false, so the field is disabled rather than only read-only.
 */
@Composable
fun PctyInputDecimalNumber(
    visualTransformation: DecimalNumberVisualTransformation,
    value: BigDecimal?,
    label: String?,
    onAmountChange: (BigDecimal?) -> Unit,
    modifier: Modifier = Modifier,
    isRequired: Boolean = false,
    enabled: Boolean = true,
    error: String? = null,
    isError: Boolean = false,
) {
    // Delegates to the AnnotatedString label overload
    PctyInputDecimalNumber(
        visualTransformation = visualTransformation,
        value = value,
        label = label?.let { AnnotatedString(it) },
        onAmountChange = onAmountChange,
        modifier = modifier,
        readOnly = !enabled,
        errorMessage = error,
        isError = isError,
    )
}

/**
 * Decimal input built on PctyInputText. The shown text lives in local state from
 * rememberFormattedText. The transformation's onValueChange receives a setter for that text and
 * onAmountChange, so one edit can update both the display and the caller's BigDecimal?.
 */
@Composable
fun PctyInputDecimalNumber(
    visualTransformation: DecimalNumberVisualTransformation,
    value: BigDecimal?,
    label: AnnotatedString?,
    onAmountChange: (BigDecimal?) -> Unit,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    allowErrorMessage: Boolean = true,
    errorMessage: String? = null,
    isDefaultDecimal: Boolean = false,
    isError: Boolean = false,
) {
    // Delegated state, so the lambda { text = it } below writes straight into it.
    var text by rememberFormattedText(value, visualTransformation)
    // Both the handle colour and the selection background are transparent, so selected text and
    // selection handles are not visible inside this field.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(Color.Transparent, Color.Transparent),
    ) {
        // Only the plain string of the label is kept. The error text shows only when
        // allowErrorMessage is true, while isError still applies either way. The keyboard is set
        // to the decimal type.
        PctyInputText(
            label = label?.text,
            text = text,
            onValueChange = visualTransformation.onValueChange(isDefaultDecimal, { text = it }, onAmountChange),
            modifier = modifier,
            supportingText = errorMessage?.takeIf { allowErrorMessage },
            isError = isError,
            isEnabled = !readOnly,
            transformation = visualTransformation,
            options = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
    }
}

// Passes the amount on only when its digits before and after the decimal separator fit the given limits;
// a missing amount or value is always passed on.
fun Amount?.withAllowed(
    maxDigitsBeforeSeparator: Int,
    maxDigitsAfterSeparator: Int,
    block: (Amount?) -> Unit,
) {
    // Despite its name, this is true only when the amount is non-null and its text lacks
    // decimalSeparator. With "." as the separator, "123" gives true and "12.5" gives false; a null
    // amount gives false.
    val hasSeparatorType = this?.valueWithDecimalSeparator?.contains(decimalSeparator) == false

    // A null amount, or a null value inside it, is passed on without any limit check.
    if (this == null || this.value == null) {
        block(this)
    } else if (hasSeparatorType && this.valueWithDecimalSeparator.length <= maxDigitsBeforeSeparator) {
        // Without a separator, the whole text length counts as digits before it. With limits 3 and
        // 2, "123" passes and "1234" is dropped. Length counts characters, not only digits.
        block(this)
    } else if (!hasSeparatorType &&
        this.valueWithDecimalSeparator.substringAfter(decimalSeparator)
            .length <= maxDigitsAfterSeparator &&
        this.valueWithDecimalSeparator.substringBefore(decimalSeparator)
            .length <= maxDigitsBeforeSeparator
    ) {
        // With limits 3 and 2, "12.34" passes, while "12.345" (three after) and "1234.5" (four
        // before) are dropped. A dropped amount means block is not called at all.
        block(this)
    }
}

/**
 * Plain-label text area. The Modifier parameters named leadingIcon and trailingIcon are forwarded
 * as cellModifier and fieldModifier.
 */
@Composable
fun PctyInputTextArea(
    label: String?,
    value: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Modifier = Modifier,
    trailingIcon: Modifier = Modifier,
    placeholder: String? = null,
    errorMessage: String? = null,
    readOnly: Boolean = false,
    allowErrorMessage: Boolean = true,
    minLines: Int? = null,
    keyboardOptions: KeyboardOptions = PctyInputTextAreaDefaults.keyboardOptions,
) {
    // allowErrorMessage gates both the text and the emphasis. For example, errorMessage "Too long"
    // with allowErrorMessage false shows no footer text and no error state.
    PctyInputTextArea(
        label = label?.let { AnnotatedString(label) },
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        cellModifier = leadingIcon,
        fieldModifier = trailingIcon,
        placeholder = placeholder,
        errorText = errorMessage?.takeIf { allowErrorMessage },
        isError = errorMessage != null && allowErrorMessage,
        isEnabled = !readOnly,
        keyboardOptions = keyboardOptions,
    )
}

/**
 * Multi-line text field. maxLength is used twice: the cell truncates input to it, and the footer
 * shows it in the character counter.
 */
@Composable
fun PctyInputTextArea(
    label: AnnotatedString?,
    value: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    cellModifier: Modifier = Modifier,
    fieldModifier: Modifier = Modifier,
    placeholder: String? = null,
    errorText: String? = null,
    isError: Boolean = false,
    isEnabled: Boolean = true,
    maxLength: Int? = null,
    keyboardOptions: KeyboardOptions = PctyInputTextAreaDefaults.keyboardOptions
) {
    // Local focus flag, set through the onFocus lambda below.
    var isFocused by remember { mutableStateOf(false) }
    // Uses the raw value, so "" counts as Filled while null counts as Empty.
    val emphasis = resolveInputEmphasis(isEnabled, isFocused, value, isError)

    // The three modifiers land in different places. modifier goes on the decoration column,
    // fieldModifier on the BasicTextField itself, and cellModifier on the outlined box around the
    // text.
    TextAreaInputCell(
        text = value,
        emphasis = emphasis,
        header = { if (label.isNotNull()) InputLabel(label, emphasis) },
        onFocus = remember { { focusState: FocusState -> isFocused = focusState.isFocused } },
        onValueChange = onValueChange,
        options = keyboardOptions,
        modifier = modifier,
        containerModifier = fieldModifier,
        innerModifier = cellModifier,
        // The counter shows the current length against the optional maximum
        footer = { ErrorAndCharacterCounterInputFooter(errorText, value?.length ?: 0, maxLength, emphasis) },
        hint = placeholder,
        maxLength = maxLength
    )
}

/**
 * Single-line text field whose header can carry an info icon. The footer is drawn only while
 * errorText is non-null.
 */
@Composable
fun PctyInputInformativeText(
    label: String?,
    value: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    errorText: String? = null,
    isError: Boolean = false,
    isEnabled: Boolean = true,
    leadingContent: @Composable (PctyLeadingContent.() -> Unit)? = null,
    trailingContent: @Composable (PctyTrailingContent.() -> Unit)? = null,
    onHeaderAction: (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null
) {
    // Local focus flag. The focus lambda below only writes it, so it is remembered without keys.
    var isFocused by remember { mutableStateOf(false) }
    // Uses the raw value: null gives Empty and "" gives Filled.
    val emphasis = resolveInputEmphasis(isEnabled, isFocused, value, isError)
    // Truncates to maxLength before onValueChange, or passes edits straight through when maxLength
    // is null.
    val onValueChangeWrapper = rememberOnValueChangeWithLengthCheck(maxLength, onValueChange)

    // isError is passed to the header as its isActive flag, so the info icon takes the label
    // colour only in the error state.
    TextInputCell(
        value = value,
        emphasis = emphasis,
        onFocusChanged = remember { { focusState: FocusState -> isFocused = focusState.isFocused } },
        onValueChange = onValueChangeWrapper,
        header = { informativeTextLabel(label, onHeaderAction, emphasis, isError) },
        modifier = modifier,
        placeholder = placeholder,
        footer = { errorText?.let { informativeTextFooter(it, emphasis) } },
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        transformation = visualTransformation,
        options = keyboardOptions,
        actions = keyboardActions
    )
}

/**
 * Draws nothing for a null label, and a plain InputLabel when there is no info action.
 */
@Composable
private fun PctyInputHeader.informativeTextLabel(
    text: String?,
    onInfoClick: (() -> Unit)?,
    emphasis: InputEmphasis,
    isActive: Boolean,
) {
    if (text.isNotNull()) {
        // Without onInfoClick there is nothing to tap, so no icon is drawn.
        if (onInfoClick == null) {
            InputLabel(AnnotatedString(text), emphasis)
        } else {
            // The text, emphasis and isActive arguments select the private String overload, which
            // reuses the caller's emphasis instead of computing its own.
            PctyInformativeLabel(
                text = text,
                onInfoClick = onInfoClick,
                emphasis = emphasis,
                isActive = isActive,
            )
        }
    }
}

/**
 * Footer content for informative text; it forwards to ErrorInputFooter with the field's emphasis.
 */
@Composable
private fun PctyInputFooter.informativeTextFooter(text: String, emphasis: InputEmphasis) =
    ErrorInputFooter(text, emphasis)

/**
 * Public standalone label with an info icon, computing its own emphasis. Because value is the
 * non-null text and error is off, enabled and active give Focused.Filled, enabled and inactive
 * give Normal.Filled, and disabled gives Disabled.
 */
@Composable
fun PctyInformativeLabel(
    text: String,
    onInfoClick: () -> Unit,
    isActive: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    isEmphasized: Boolean = true,
) {
    // Wraps the text for the AnnotatedString overload.
    val label = AnnotatedString(text)
    val emphasis =
        resolveInputEmphasis(
            enabled = isEnabled,
            focused = isActive,
            value = text,
            isError = false,
        )

    // Hands off to the internal overload with the computed emphasis.
    PctyInformativeLabel(
        label = label,
        onInfoClick = onInfoClick,
        emphasis = emphasis,
        isActive = isActive,
        modifier = modifier,
    )
}

/**
 * Wraps a plain label so callers that already hold an emphasis can reach the internal overload.
 */
@Composable
private fun PctyInformativeLabel(
    text: String,
    onInfoClick: () -> Unit,
    emphasis: InputEmphasis,
    isActive: Boolean,
    modifier: Modifier = Modifier,
) {
    val label = AnnotatedString(text)

    PctyInformativeLabel(
        label = label,
        onInfoClick = onInfoClick,
        emphasis = emphasis,
        isActive = isActive,
        modifier = modifier,
    )
}

/**
 * Lays out the label text and a tooltip icon in one row.
 */
@Composable
internal fun PctyInformativeLabel(
    label: AnnotatedString,
    onInfoClick: () -> Unit,
    emphasis: InputEmphasis,
    isActive: Boolean,
    modifier: Modifier = Modifier,
) {

    // Top alignment keeps the icon level with the first line of a label that wraps.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Label adds space_xl above and space_md below, so the row's height follows the label.
        Label(label, emphasis.labelColor)

        // The icon takes the label colour only while active; otherwise it always uses
        // legacyBorderActive, whatever the emphasis.
        PctyTooltipIcon(
            onClick = onInfoClick,
            color = if (isActive) emphasis.labelColor else legacyBorderActive,
        )
    }
}

/**
 * Info icon button tagged for UI tests. The −8dp horizontal offset pulls it toward the preceding
 * text, and the 1dp vertical offset nudges it down.
 */
@Composable
fun PctyTooltipIcon(
    onClick: () -> Unit,
    color: Color = legacyBorderActive,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .testTag(ComponentsTestIds.tooltipIcon)
            .offset(x = (-8).dp, y = 1.dp),
    ) {
        // The icon is drawn at space_xl size in the given colour.
        PctyLeadingContent.Icon(
            painterResource(R.drawable.ic_info_filled),
            Modifier.size(spacing.space_xl),
            color,
        )
    }
}

/**
 * Duration input for selecting a span in hours and minutes.
 *
 * @param label Optional field label, displayed when non-null.
 * @param hours Selected whole hours.
 * @param minutes Selected leftover minutes.
 * @param maxValue Maximum duration passed to the picker.
 * @param onHoursChange Returns selected whole hours.
 * @param onMinutesChange Returns selected leftover minutes.
 * @param modifier Optional modifier applied to the shared input shell.
 * @param enabled Whether the field renders as enabled.
 * @param hasError Whether the field should render in an error state.
 * @param errorText Error text shown in the footer.
 */
@Composable
fun PctyInputDuration(
    label: String?,
    hours: Int?,
    minutes: Int?,
    maxValue: Int,
    onHoursChange: (Int?) -> Unit,
    onMinutesChange: (Int?) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    hasError: Boolean = false,
    errorText: String? = null,
) {
    // Saved across configuration changes. Each tap on the cell flips it, showing or hiding the
    // picker.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    // Local copies of the selection, seeded from the parameters on first composition
    val hoursState = rememberSaveable { mutableStateOf(hours) }
    val minutesState = rememberSaveable { mutableStateOf(minutes) }

    // focused is always false, so the emphasis is Disabled, Error, Normal.Empty or Normal.Filled.
    // For example, hours 0 and minutes null format to null, which gives Normal.Empty.
    val emphasis = resolveInputEmphasis(
        enabled = enabled,
        focused = false,
        value = formatDuration(hoursState.value, minutesState.value),
        isError = hasError,
    )

    // Input stacks the label, the cell with its expandable picker, and the error footer.
    Input(
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The cell keeps the default no-op focus callback, so focus never changes the
                // emphasis here.
                ClickableInputCell(
                    value = formatDuration(hoursState.value, minutesState.value),
                    emphasis = emphasis,
                    placeholder = stringResource(R.string.components_input_duration_select_duration),
                    onClick = { isExpanded = !isExpanded },
                )

                // The picker composes only while expanded, with an animated entry and exit.
                AnimatedVisibility(visible = isExpanded) {
                    // Null parts start the picker at 0 and maxValue becomes its maxHours. Each
                    // callback updates local state first and then notifies the caller.
                    PctyDurationPicker(
                        hours = (hoursState.value ?: 0),
                        minutes = (minutesState.value ?: 0),
                        maxHours = maxValue,
                        onHoursChange = {
                            hoursState.value = it
                            onHoursChange(it)
                        },
                        onMinutesChange = {
                            minutesState.value = it
                            onMinutesChange(it)
                        },
                        modifier = Modifier
                            .padding(top = spacing.space_xl)
                    )
                }
            }
        },
        header = {
            if (label.isNotNull()) {
                // The label is wrapped for InputLabel; the header stays empty when it is null.
                InputLabel(
                    text = AnnotatedString(label),
                    emphasis = emphasis,
                )
            }
        },
        footer = { ErrorInputFooter(errorMessage = errorText, emphasis = emphasis) },
        modifier = modifier,
    )
}

/**
 * An input to enter a duration value as separate hours and minutes.
 *
 * @param label the label of the input
 * @param duration the initial value of the duration input
 * @param maxHours passed on to the hours and minutes input
 * @param onChange called with the combined duration once both hours and minutes are set
 * @param modifier the modifier applied to the input
 * @param enabled whether or not this input is enabled, defaults to true
 * @param isRequired whether or not this input is required, defaults to false
 * @param placeholder an optional placeholder, defaults to null
 */
@Composable
fun PctyInputDuration(
    label: String,
    duration: Duration?,
    maxHours: Int,
    onChange: (Duration) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isRequired: Boolean = false,
    placeholder: String? = null,
    ) {
    // Seeds the whole hours once, so 2h30m gives 2 and a null duration gives null.
    var hours by rememberSaveable { mutableStateOf(duration?.inWholeHours?.toInt()) }
    // Seeds the minutes left after removing whole hours, so 2h30m gives 30. Seconds are dropped.
    var minutes by rememberSaveable {
        mutableStateOf(
            duration?.let { it - it.inWholeHours.toDuration(DurationUnit.HOURS) }?.inWholeMinutes?.toInt()
        )
    }

    // Keyed on both parts, so it runs after the first composition and after each change. With a
    // non-null duration such as 1h30m20s, onChange first receives the rebuilt 1h30m.
    LaunchedEffect(hours, minutes) {
        // Copied into vals because delegated var properties cannot be smart-cast to non-null.
        val currentHours = hours
        val currentMinutes = minutes
        // Nothing is reported while either part is null, so the caller hears from the field only
        // once both are chosen.
        if (currentHours != null && currentMinutes != null) {
            // Combine hours and minutes, and call onChange with the result
            val newDuration =
                    currentHours.toDuration(DurationUnit.HOURS) +
                            currentMinutes.toDuration(DurationUnit.MINUTES)
            onChange(newDuration)
        }
    }

    // Positional arguments feed the hours-and-minutes overload with maxHours as its maxValue, and
    // callbacks that write the local state. That overload seeds its own saved state from these
    // values on its first composition.
    PctyInputDuration(
        label,
        hours,
        minutes,
        maxHours,
        { hours = it },
        { minutes = it },
        modifier,
        enabled,
    )
}

/**
 * Composable only because stringResource needs composition. With hours 2 and minutes 5, both
 * strings are joined with one space. With hours 0 and minutes 15, only the minutes show. Minutes 0
 * are still shown, and negative minutes appear as their absolute value.
 */
@Composable
fun formatDuration(hours: Int?, minutes: Int?): String? {
    // Render the non-zero hours and the minutes as one space-separated string, or null if neither is set
    return listOfNotNull(
            hours?.takeIf { it != 0 }?.let { stringResource(R.string.hour_format_with_symbol, it) },
            minutes?.let {
                // Formats the absolute value, so minutes of −15 display the same as 15.
                stringResource(R.string.duration_input_minute_format_with_symbol, abs(it))
            },
    )
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" ")
}

/**
 * Shared column shell for picker-style fields: header, then content, then the optional footer.
 */
@Composable
private fun Input(
        content: @Composable () -> Unit,
        header: @Composable PctyInputHeader.() -> Unit,
        modifier: Modifier = Modifier,
        footer: (@Composable PctyInputFooter.() -> Unit)? = null,
) {
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
    ) {
        // PctyInputHeader is used as an object receiver, so the header lambda runs in its scope.
        PctyInputHeader.header()

        content()

        // A null footer leaves nothing below the content.
        footer?.let { PctyInputFooter.footer() }
    }
}


// Disabled and error states take precedence over focus; a null value counts as empty.
@Composable
fun resolveInputEmphasis(
    enabled: Boolean,
    focused: Boolean,
    value: String?,
    isError: Boolean
): InputEmphasis = when {
    // Disabled wins over everything. A disabled field with an error and focus is still Disabled.
    !enabled -> InputEmphasis.Disabled
    // Error comes next, so an erroring field keeps Error while focused.
    isError -> InputEmphasis.Error
    // A null value counts as empty. For example, focused with value null gives Focused.Empty.
    focused && value == null -> InputEmphasis.Focused.Empty
    // Focused with any non-null value, including "", gives Focused.Filled.
    focused -> InputEmphasis.Focused.Filled
    // Only null is Empty; an empty string falls through to Normal.Filled.
    value == null -> InputEmphasis.Normal.Empty
    else -> InputEmphasis.Normal.Filled
}

/**
 * Field label drawn in the label style, recoloured per emphasis. It has space_xl above and
 * space_md below, and no side padding.
 */
@Composable
internal fun Label(text: AnnotatedString, color: Color) {
    Text(
        text = text,
        modifier = Modifier.padding(
            start = 0.dp,
            top = spacing.space_xl,
            end = 0.dp,
            bottom = spacing.space_md
        ),
        style = legacyPctyInputFieldLabel.copy(color = color)
    )
}

/**
 * Single-line editable cell. The header, the outlined row and the footer are all drawn inside
 * BasicTextField's decorationBox, and the emphasis decides both the colours and whether the field
 * is enabled.
 */
@Composable
private fun TextInputCell(
    value: String?,
    emphasis: InputEmphasis,
    onFocusChanged: (FocusState) -> Unit,
    onValueChange: (String) -> Unit,
    header: @Composable PctyInputHeader.() -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    footer: @Composable (PctyInputFooter.() -> Unit)? = null,
    leadingContent: @Composable (PctyLeadingContent.() -> Unit)? = null,
    trailingContent: @Composable (PctyTrailingContent.() -> Unit)? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
) {
    // A null value is shown as "". Only Disabled emphasis disables the field, so Error still
    // allows editing.
    BasicTextField(
        value = value.orEmpty(),
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().onFocusChanged(onFocusChanged),
        enabled = emphasis !is InputEmphasis.Disabled,
        textStyle = MaterialTheme.typography.body1.copy(color = emphasis.valueColor),
        keyboardOptions = options,
        keyboardActions = actions,
        singleLine = true,
        visualTransformation = transformation,
        decorationBox = { innerTextField ->
            Column {
                // The header runs with the PctyInputHeader object as receiver, above the outlined
                // row.
                header(PctyInputHeader)
                // The row order is leading content, the weighted text box, trailing content, then
                // the error icon.
                SingleRowInputCell(
                    content = {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // Shown only while value is null, so "" hides the placeholder.
                            // textInputCellBox uses isNullOrEmpty instead.
                            if (value == null && placeholder != null) {
                                Text(
                                    text = placeholder,
                                    style = MaterialTheme.typography.body1
                                )
                            }
                            // Drawn after the placeholder, so the typed text sits above it in the
                            // Box.
                            innerTextField()
                        }
                    },
                    modifier = Modifier
                        .inputOutline(emphasis = emphasis)
                        .height(inputCellHeight)
                        .padding(horizontal = spacing.space_lg)
                        .fillMaxWidth(),
                    leadingContent = leadingContent,
                    extraTrailingContent = {
                        if (emphasis is InputEmphasis.Error) {
                            // This cell uses the Material Info vector tinted with the theme error
                            // colour, not the red drawable used by the clickable cells.
                            Icon(
                                imageVector = Icons.Filled.Info,
                                contentDescription = null,
                                tint = MaterialTheme.colors.error
                            )
                        }
                    },
                    trailingContent = trailingContent
                )
                // The footer runs with the PctyInputFooter object as receiver, and only when one
                // was passed.
                if (footer.isNotNull()) footer(PctyInputFooter)
            }
        }
    )
}


@Composable
internal fun RowScope.textInputCellBox(
    value: String?,
    placeholder: String?,
    content: @Composable () -> Unit,
) {
    // The weight modifier makes field fill entire width minus whatever trailing content
    Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
        // Show placeholder when there's no value
        if (placeholder != null && value.isNullOrEmpty()) {
            // The placeholder is one line in the disabled text colour and ends with an ellipsis
            // when it does not fit.
            Text(
                text = placeholder,
                color = legacyTextDisabled,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }

        // Content is drawn after the placeholder, so it stacks on top. For valueContent it draws
        // nothing while value is null.
        content()
    }
}

@Composable
internal fun PctyTrailingContent.textInputCellEmphasisIcon(emphasis: InputEmphasis) {
    // Show error icon if there's an error with the field
    if (emphasis is InputEmphasis.Error) {
        // The tint is a fixed red, not taken from the emphasis.
        Icon(
            id = R.drawable.ic_filled_error_red,
            modifier = Modifier.size(spacing.space_xl),
            tint = legacyErrorRed,
        )
    }
}

/**
 * Public overload that turns an optional trailing drawable into trailing content tinted with the
 * emphasis primary colour. The default emphasis icon of the private overload is kept.
 */
@Composable
fun ClickableInputCell(
    value: String?,
    emphasis: InputEmphasis,
    onClick: () -> Unit,
    onFocusChanged: (FocusState) -> Unit = {},
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    placeholder: String? = null,
) = ClickableInputCell(
    value = value,
    emphasis = emphasis,
    onClick = onClick,
    trailingContent = {
        if (trailingIcon.isNotNull()) {
            // The icon has no click handler of its own, so a tap on it reaches the cell's click.
            Icon(
                id = trailingIcon,
                modifier = Modifier.size(spacing.space_xl),
                tint = emphasis.primaryColor,
            )
        }
    },
    onFocusChanged = onFocusChanged,
    leadingIcon = leadingIcon,
    placeholder = placeholder,
)

/**
 * Non-editable cell that looks like an input. A tap runs onClick and then takes focus, so a
 * focus-tracking caller switches to Focused emphasis.
 */
@Composable
private fun ClickableInputCell(
    value: String?,
    emphasis: InputEmphasis,
    onClick: () -> Unit,
    trailingContent: @Composable PctyTrailingContent.() -> Unit,
    onFocusChanged: (FocusState) -> Unit = ::ignoreFocus,
    leadingIcon: Int? = null,
    placeholder: String? = null,
    emphasisContent: @Composable PctyTrailingContent.() -> Unit = {
        textInputCellEmphasisIcon(emphasis)
    },
) {
    // One requester per cell, remembered so the same one is used across recompositions.
    val focusRequester = remember { FocusRequester() }
    val enabled = emphasis !is InputEmphasis.Disabled
    // Base chain: emphasis outline and background, the fixed height and full width.
    val modifier = Modifier
        .inputOutline(emphasis)
        .height(inputCellHeight)
        .fillMaxWidth()

    // Rebuilt only when onClick changes; focusRequester is stable because it is remembered.
    val onClickWithFocusRequest = remember(onClick) {
        {
            clickAndFocus(
                onClick = onClick,
                requester = focusRequester,
            )
        }
    }
    // clickable comes before padding, so the padded area also takes taps. onFocusChanged and
    // focusRequester come before focusable, which lets them observe and target that focus node.
    val clickableModifier = modifier
        .clickable(
            enabled = enabled,
            onClick = onClickWithFocusRequest,
        )
        .padding(horizontal = spacing.space_lg)
        .onFocusChanged(onFocusChanged)
        .focusRequester(focusRequester)
        .focusable(
            enabled = enabled,
        )
    // The value or placeholder fills the middle, the leading icon comes first, and emphasisContent
    // is drawn after trailingContent.
    SingleRowInputCell(
        content = { valueContent(value, placeholder, emphasis) },
        modifier = clickableModifier,
        leadingContent = { leadingIconContent(leadingIcon, emphasis) },
        trailingContent = trailingContent,
        extraTrailingContent = emphasisContent,
    )
}

// Focus changes that no caller listens to.
private fun ignoreFocus(focusState: FocusState) = Unit

// Runs the click, then moves focus to the clicked cell.
private fun clickAndFocus(onClick: () -> Unit, requester: FocusRequester) {
    // The click runs first.
    onClick()
    // Focus is requested after onClick returns; the focus change then reaches onFocusChanged.
    requester.requestFocus()
}

// The value in one ellipsized line, or the placeholder while there is no value.
@Composable
private fun RowScope.valueContent(value: String?, placeholder: String?, emphasis: InputEmphasis) =
    textInputCellBox(value, placeholder) {
        // A null value draws only the placeholder. For "", the placeholder also shows, because
        // textInputCellBox tests isNullOrEmpty, and an empty label is drawn over it.
        if (value != null) {
            // One line in body1 regular, coloured by the emphasis.
            PctyCellContent.Label(
                text = value,
                maxLines = 1,
                style = legacyBody1Regular,
                color = emphasis.valueColor,
            )
        }
    }

@Composable
private fun PctyLeadingContent.leadingIconContent(@DrawableRes icon: Int?, emphasis: InputEmphasis) {
    // A null resource draws nothing, which leaves only the row spacing.
    if (icon != null) {
        Icon(
            painter = painterResource(id = icon),
            modifier = Modifier.size(spacing.space_xl),
            tint = emphasis.primaryColor,
        )
    }
}

// Clear icon; tapping it only calls onClear.
@Composable
private fun PctyTrailingContent.ClearTrailingContent(emphasis: InputEmphasis, onClear: () -> Unit) {
    Icon(
        id = R.drawable.ic_close,
        modifier = Modifier
            .size(spacing.space_xl)
            .clickable(onClick = onClear),
        tint = emphasis.primaryColor,
    )
}


/**
 * Public cell with the caller's modifier first in the chain. It shows value, or label when value
 * is null, in the same colour, so the label is not styled as a placeholder. The trailing icon has
 * its own click action.
 */
@Composable
public fun ClickableInputCell(
    label: String?,
    value: String?,
    emphasis: InputEmphasis,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onTrailingContentClick: () -> Unit = {},
    @DrawableRes leadingIconRes: Int? = null,
    @DrawableRes trailingIconRes: Int? = null,
    onFocusChanged: (FocusState) -> Unit = {},
) {
    // Requester remembered so that each click focuses this cell.
    val focusRequester = remember { FocusRequester() }
    val isEnabled = emphasis != InputEmphasis.Disabled
    // The outline sits outside the padding and the whole outlined area is clickable. A click runs
    // onClick and then requests focus.
    val clickable = modifier
        .inputOutline(emphasis)
        .height(inputCellHeight)
        .fillMaxWidth()
        .clickable(
            enabled = isEnabled,
            onClick = {
                onClick()
                focusRequester.requestFocus()
            },
        )
        .padding(horizontal = spacing.space_lg)
        .onFocusChanged(onFocusChanged)
        .focusRequester(focusRequester)
        .focusable(enabled = isEnabled)

    SingleRowInputCell(
        content = {
            Box(modifier = Modifier.weight(1f)) {
                // With value null and label "Pick one", "Pick one" is shown. When both are null,
                // "" is shown.
                PctyCellContent.Label(
                    text = value ?: label.orEmpty(),
                    maxLines = 1,
                    style = legacyBody1Regular,
                    color = emphasis.valueColor,
                )
            }
        },
        modifier = clickable,
        leadingContent = {
            if (leadingIconRes != null) {
                // The leading icon is drawn only when a resource is given, tinted with the
                // emphasis primary colour.
                Icon(
                    painter = painterResource(id = leadingIconRes),
                    modifier = Modifier.size(spacing.space_xl),
                    tint = emphasis.primaryColor,
                )
            }
        },
        trailingContent = {
            if (trailingIconRes != null) {
                // The icon's own clickable handles the tap, so only onTrailingContentClick runs
                // and focus is not requested. PctyInputSelect passes onClick here, so a tap on the
                // chevron runs onClick without focusing.
                Icon(
                    id = trailingIconRes,
                    modifier = Modifier
                        .size(spacing.space_xl)
                        .clickable(onClick = onTrailingContentClick),
                    tint = emphasis.primaryColor,
                )
            }
        },
        extraTrailingContent = {
            ErrorTrailingContent(emphasis = emphasis)
        },
    )
}

// Shows the error icon only while the input is in an error state.
@Composable
private fun PctyTrailingContent.ErrorTrailingContent(emphasis: InputEmphasis) {
    if (emphasis is InputEmphasis.Error) {
        // Same drawable and tint as textInputCellEmphasisIcon.
        Icon(
            id = R.drawable.ic_filled_error_red,
            modifier = Modifier.size(spacing.space_xl),
            tint = legacyErrorRed,
        )
    }
}

/**
 * Clickable cell whose middle shows a bitmap instead of text. Click, focus and outline work as in
 * ClickableInputCell.
 */
@Composable
private fun ClickableInputCellWithImage(
    modifier: Modifier,
    emphasis: InputEmphasis,
    onClick: () -> Unit,
    imageBitmap: Bitmap?,
    onFocusChanged: (FocusState) -> Unit,
    @DrawableRes leadingIconRes: Int? = null,
    @DrawableRes trailingIconRes: Int? = null,
) {
    // Requester remembered so that each click focuses this cell.
    val focusRequester = remember { FocusRequester() }
    val isEnabled = emphasis !is InputEmphasis.Disabled
    // The outline and click handling wrap the whole cell; the caller's modifier only applies to the image.
    val clickable = Modifier
        .inputOutline(emphasis)
        .height(inputCellHeight)
        .fillMaxWidth()
        .clickable(
            enabled = isEnabled,
            onClick = {
                onClick()
                focusRequester.requestFocus()
            },
        )
        .padding(horizontal = spacing.space_lg)
        .onFocusChanged(onFocusChanged)
        .focusRequester(focusRequester)
        .focusable(enabled = isEnabled)

    // The image slot has no weight, so its size comes from the caller's modifier.
    SingleRowInputCell(
        content = {
            if (imageBitmap !== null) {
                // Converted with asImageBitmap and drawn with no content description, so
                // accessibility services treat it as decorative.
                Image(bitmap = imageBitmap.asImageBitmap(), contentDescription = null, modifier = modifier, alignment = Alignment.CenterStart)
            }
        },
        modifier = clickable,
        leadingContent = {
            if (leadingIconRes != null) {
                // The leading icon here uses space_2xl, larger than the space_xl icons of the
                // other cells.
                Icon(
                    painter = painterResource(id = leadingIconRes),
                    modifier = Modifier.size(spacing.space_2xl),
                    tint = emphasis.primaryColor,
                )
            }
        },
        trailingContent = {
            if (trailingIconRes != null) {
                // The trailing icon has no click handler of its own; taps fall through to the
                // cell.
                Icon(
                    id = trailingIconRes,
                    modifier = Modifier.size(spacing.space_xl),
                    tint = emphasis.primaryColor,
                )
            }
        },
        extraTrailingContent = {
            ErrorTrailingContent(emphasis = emphasis)
        },
    )
}

/**
 * Optional trailing icon tinted with the emphasis primary colour; nothing is drawn for a null
 * resource.
 */
@Composable
internal fun PctyTrailingContent.clickableInputCellWithImageOptional(
    @DrawableRes icon: Int?,
    emphasis: InputEmphasis
) {
    if (icon.isNotNull()) {
        val color = emphasis.primaryColor
        Icon(
            id = icon,
            modifier = Modifier.size(spacing.space_xl),
            tint = color
        )
    }
}

/**
 * Error icon with the same drawable and fixed red tint as the other error icons.
 */
@Composable
internal fun PctyTrailingContent.clickableInputCellWithImageError(emphasis: InputEmphasis) {
    if (emphasis is InputEmphasis.Error) {
        Icon(
            id = R.drawable.ic_filled_error_red,
            modifier = Modifier.size(spacing.space_xl),
            tint = legacyErrorRed
        )
    }
}

/**
 * Weighted bitmap box that takes the row width left by the icons. The image fills the box height.
 */
@Composable
internal fun RowScope.clickableInputCellWithImageBitmap(
    centerImage: Boolean,
    bitmap: Bitmap,
    modifier: Modifier
) {
    // A centred image sits on the theme surface colour; otherwise the box is filled with
    // legacyGraphite100.
    val backgroundColor = if (centerImage) MaterialTheme.colors.surface else legacyGraphite100
    Box(
        modifier = Modifier.weight(1f).background(color = backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        PctyCellContent.BitmapImage(
            bitmap = bitmap,
            modifier = modifier,
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * Multi-line editable cell. singleLine is left at its default of false, readOnly is fixed to
 * false, and only Disabled emphasis disables editing.
 */
@Composable
private fun TextAreaInputCell(
    text: String?,
    emphasis: InputEmphasis,
    header: @Composable PctyInputHeader.() -> Unit,
    onFocus: (FocusState) -> Unit,
    onValueChange: (String) -> Unit,
    options: KeyboardOptions,
    modifier: Modifier = Modifier,
    containerModifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    footer: (@Composable PctyInputFooter.() -> Unit)? = null,
    hint: String? = null,
    maxLength: Int? = null
) {
    // Disabled is the only emphasis that stops editing.
    val isEnabled = emphasis !is InputEmphasis.Disabled
    // Truncates each edit to maxLength before onValueChange when one is set.
    val handleValueChange = rememberOnValueChangeWithLengthCheck(maxLength, onValueChange)

    // The decorationBox draws the header, the outlined box and the footer, and places the inner
    // text field inside the box.
    BasicTextField(
        value = text.orEmpty(),
        onValueChange = handleValueChange,
        modifier = containerModifier
            .fillMaxWidth()
            .onFocusChanged(onFocus),
        enabled = isEnabled,
        readOnly = false,
        textStyle = MaterialTheme.typography.body1.copy(
            color = emphasis.valueColor
        ),
        keyboardOptions = options,
        decorationBox = {
            textAreaInputCellContent(
                modifier = modifier,
                header = header,
                modifierInputRow = innerModifier,
                emphasis = emphasis,
                footer = footer,
                textFieldValue = text,
                placeholder = hint,
                innerTextField = it
            )
        }
    )
}

// Decoration content of the text area input cell: header, outlined input box with placeholder, optional footer.
@Composable
internal fun textAreaInputCellContent(
    modifier: Modifier,
    header: @Composable PctyInputHeader.() -> Unit,
    modifierInputRow: Modifier,
    emphasis: InputEmphasis,
    footer: (@Composable PctyInputFooter.() -> Unit)?,
    textFieldValue: String?,
    placeholder: String?,
    innerTextField: @Composable (() -> Unit)
) {
    // Column carrying the caller's modifier, with header, box and footer from top to bottom.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header runs with the PctyInputHeader object as receiver.
        PctyInputHeader.header()
        // modifierInputRow comes first, so it applies outside the outline. The box keeps at least
        // the Material text field minimum size and grows with the text.
        Box(
            modifier = modifierInputRow.inputOutline(emphasis)
                .padding(spacing.space_lg)
                .defaultMinSize(
                    minWidth = TextFieldDefaults.MinWidth,
                    minHeight = TextFieldDefaults.MinHeight
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // Unlike the single-line cell, the placeholder also shows for "".
            if (textFieldValue.isNullOrEmpty() && placeholder != null) {
                Text(
                    text = placeholder,
                    color = legacyTextDisabled
                )
            }

            // Drawn after the placeholder, so typed text sits above it.
            innerTextField.invoke()
        }


        // The footer is drawn with the PctyInputFooter receiver only when it was passed.
        if (footer.isNotNull()) {
            PctyInputFooter.footer()
        }
    }
}

/**
 * Returns onValueChange unchanged when maxLength is null. Otherwise it returns a wrapper that
 * keeps only the first maxLength characters.
 */
@Composable
private fun rememberOnValueChangeWithLengthCheck(
    maxLength: Int?,
    onValueChange: (String) -> Unit
): (String) -> Unit {
    // We remember the OnValueChange if the onValueChange callback or maxLength change.
    return remember(maxLength, onValueChange) {
        // maxLength must be zero or more, because String.take rejects a negative count. With 0,
        // every edit arrives as "". Pasted text longer than the limit is cut at the end.
        maxLength?.let { length ->
            { text: String ->
                onValueChange(text.take(length))
            }
        } ?: onValueChange
    }
}

/**
 * Applies the input chrome: a background in the medium shape, a border whose width and colour come
 * from the emphasis, and clipping so the content stays inside the corners.
 */
@Composable
fun Modifier.inputOutline(emphasis: InputEmphasis): Modifier {

    // An emphasis without its own background colour falls back to the theme surface.
    val backgroundColor = emphasis.customBackgroundColor
        ?: MaterialTheme.colors.surface

    // The same shape is used for background, border and clip, so all three corners match.
    val shape = MaterialTheme.shapes.medium

    // The background is drawn first and the border over it; the clip last affects only what comes
    // after it in the chain.
    return this.background(color = backgroundColor, shape = shape)
        .border(
            width = emphasis.outlineWidth,
            color = emphasis.highlightColor,
            shape = shape
        ).clip(shape = MaterialTheme.shapes.medium)
}

/**
 * Row shared by every single-line cell, with the slots spaced space_lg apart and centred
 * vertically.
 */
@Composable
private fun SingleRowInputCell(
    content: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(
        space = spacing.space_lg
    ),
    leadingContent: (@Composable PctyLeadingContent.() -> Unit)? = null,
    extraTrailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
    trailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each optional slot runs with its object receiver; a null slot adds nothing.
        leadingContent?.invoke(PctyLeadingContent)
        // The content slot is the RowScope lambda, so callers can use weight to take the remaining
        // width.
        content()
        trailingContent?.invoke(PctyTrailingContent)
        // Extra trailing content comes last, so the error icon sits at the far end.
        extraTrailingContent?.invoke(PctyTrailingContent)
    }
}

@Composable
@Preview
private fun ClickableInputCellPreview() {
    // Each preview wraps its content in LegacyBrivivioTheme so it renders under that theme.
    LegacyBrivivioTheme {
        ClickableInputCellPreviewContent()
    }
}

/**
 * Select field preview with label and value.
 */
@Composable
@Preview
private fun PctyInputSelectPreview() {
    LegacyBrivivioTheme {
        PctyInputSelectPreviewContent()
    }
}
/**
 * Select field preview with an info icon in the label.
 */
@Composable
@Preview
private fun PctyInputSelectWithTooltipPreview() {
    LegacyBrivivioTheme {
        PctyInputSelectWithTooltipPreviewContent()
    }
}

/**
 * Image select preview with no bitmap.
 */
@Composable
@Preview
private fun PctyInputSelectWithImagePreview() {
    LegacyBrivivioTheme {
        PctyInputSelectWithImagePreviewContent()
    }
}

/**
 * Decimal input preview with a fixed amount.
 */
@Composable
@Preview
private fun PctyDecimalInputTextPreview() {
    LegacyBrivivioTheme {
        PctyDecimalInputTextPreviewContent()
    }
}

/**
 * Time field preview with a set time.
 */
@Composable
@Preview
private fun PctyInputTimePreview() {
    LegacyBrivivioTheme {
        PctyInputTimePreviewContent()
    }
}

/**
 * Date field preview with a set date.
 */
@Composable
@Preview
private fun PctyInputDatePreview() {
    LegacyBrivivioTheme {
        PctyInputDatePreviewContent()
    }
}

@Composable
private fun ClickableInputCellPreviewContent() {
    // A filled, normal cell with no icons, so only the value text shows.
    ClickableInputCell(value = "Value", emphasis = InputEmphasis.Normal.Filled, onClick = {})
}

@Composable
private fun PctyInputSelectPreviewContent() {
    // The value is non-empty, so the cell shows "Value" rather than the hint, and the chevron
    // shows by default.
    PctyInputSelect(label = AnnotatedString("Label"), value = "Value", onClick = {})
}

@Composable
private fun PctyInputSelectWithTooltipPreviewContent() {
    // Same inputs with an info icon in the label, whose tap runs the empty onTooltipClick.
    PctyInputSelectWithTooltip(
        label = AnnotatedString("Label"),
        value = "Value",
        onClick = {},
        onTooltipClick = {},
    )
}

@Composable
private fun PctyInputSelectWithImagePreviewContent() {
    // With no bitmap the cell shows only the chevron, and the emphasis stays Normal.Empty.
    PctyInputSelectWithImage(label = "Label", onClick = {})
}

@Composable
private fun PctyDecimalInputTextPreviewContent() {
    // The amount 1234.5 goes through rememberFormattedText with a default transformation.
    PctyInputDecimalNumber(
        visualTransformation = DecimalNumberVisualTransformation(),
        value = BigDecimal("1234.5"),
        label = "Label",
        onAmountChange = {},
    )
}

@Composable
private fun PctyInputTimePreviewContent() {
    // 9:30 is formatted in TimeStyle.Short.
    PctyInputTime(label = "Label", value = LocalTime(9, 30), onClick = {})
}

@Composable
private fun PctyInputDatePreviewContent() {
    // The date is formatted with the default dateStyle from PctyInputDateDefaults.
    PctyInputDate(label = "Label", date = LocalDate(2024, 1, 15), onClick = {})
}

/**
 * Text area preview that shows several states of the same field side by side.
 */
@Preview
@Composable
private fun PctyInputTextAreaPreview() {
    LegacyBrivivioTheme {
        PctyInputTextAreaPreviewContent(
            value = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Morbi dictum augue non dictum congue."
        )
    }
}

/**
 * Wraps its own LegacyBrivivioTheme, so the preview above nests the theme twice.
 */
@Composable
private fun PctyInputTextAreaPreviewContent(value: String) {
    val text = value
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Disabled outranks the error text, so the emphasis is Disabled while the footer still
            // receives "Error text.".
            PctyInputTextArea(
                label = AnnotatedString("Disabled text area input"),
                value = text,
                onValueChange = {},
                errorText = "Error text.",
                isEnabled = false,
                maxLength = DEFAULT_MULTILINE_TEXT_INPUT_MAX_LENGTH,
            )
            // A null value with no placeholder gives Normal.Empty and an empty box.
            PctyInputTextArea(
                label = AnnotatedString("Empty text area input"),
                value = null,
                onValueChange = {},
                errorText = "Error text.",
                maxLength = DEFAULT_MULTILINE_TEXT_INPUT_MAX_LENGTH,
            )
            // The error text is passed without isError, so the emphasis is Normal.Filled while the
            // footer still shows the message.
            PctyInputTextArea(
                label = AnnotatedString("Filled text area input"),
                value = text,
                onValueChange = {},
                errorText = "Error text.",
                maxLength = DEFAULT_MULTILINE_TEXT_INPUT_MAX_LENGTH,
            )
            // isError true gives Error emphasis over the filled value.
            PctyInputTextArea(
                label = AnnotatedString("Error text area input"),
                value = text,
                onValueChange = {},
                errorText = "Error text.",
                isError = true,
                maxLength = DEFAULT_MULTILINE_TEXT_INPUT_MAX_LENGTH,
            )
        }
    }
}

/**
 * Standalone informative label preview. isActive is false, so the icon uses legacyBorderActive and
 * the label gets Normal.Filled.
 */
@Composable
private fun PctyInformativeLabelPreview() {
    LegacyBrivivioTheme {
        PctyInformativeLabel(
            text = "PTO is the maximum credit available. Unused funds do not carry over into the new year.",
            onInfoClick = {},
            isActive = false,
            isEnabled = true,
        )
    }
}

/**
 * Single-line text input preview that shows several states side by side.
 */
@Composable
private fun PctyInputTextPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val text =
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Morbi dictum augue non dictum congue."
            // Disabled outranks everything, so the emphasis is Disabled while the supporting text
            // still shows.
            PctyInputText(
                label = "Disabled text input",
                text = text,
                onValueChange = {},
                supportingText = "Error text.",
                isEnabled = false,
            )
            // The cast picks the String? overload, because a bare null would match both the
            // String? and the AnnotatedString? overloads.
            PctyInputText(
                label = "Empty text input",
                text = null as String?,
                onValueChange = {},
                supportingText = "Error text.",
            )
            PctyInputText(
                label = "Filled text input",
                text = text,
                onValueChange = {},
                supportingText = "Error text.",
            )
            PctyInputText(
                label = "Error text input",
                text = text,
                onValueChange = {},
                supportingText = "Error text.",
                isError = true,
            )
            // "" is not null, so the emphasis would be Filled without the error; isError makes it
            // Error.
            PctyInputText(
                label = "Error empty text input",
                text = "",
                onValueChange = {},
                supportingText = "Error text.",
                isError = true,
            )
        }
    }
}

/**
 * Long placeholder previews for the single-line text input.
 */
@Preview
@Composable
private fun PctyInputTextLongPlaceholderPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The placeholder Text in TextInputCell has no line limit, so these cases show how
            // long and multi-line placeholders fit the fixed cell height.
            PctyInputText(
                label = "Text input: long disabled placeholder",
                text = null as String?,
                onValueChange = {},
                isEnabled = false,
                placeholder = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            )
            PctyInputText(
                label = "Text input: long placeholder",
                text = null as String?,
                onValueChange = {},
                placeholder = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            )
            PctyInputText(
                label = "Text input: very long placeholder",
                text = null as String?,
                onValueChange = {},
                placeholder = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.\n Lorem.",
            )
        }
    }
}

/**
 * Interactive text input preview backed by local state.
 */
@Preview
@Composable
private fun PctyInputTextInteractivePreview() {
    // Typed String?, so the initial null picks the String overload and the placeholder shows until
    // the first edit.
    var inputValue by remember { mutableStateOf<String?>(null) }

    LegacyBrivivioTheme {
        PctyInputText(
            label = "Label",
            text = inputValue,
            onValueChange = { inputValue = it },
            placeholder = "Placeholder"
        )
    }
}

@Preview
@Composable
private fun PctyInputDurationPreview() {
    // inputValue feeds the hours and inputValueAlt the minutes; each callback updates only its
    // own state.
    var inputValue by remember { mutableStateOf<Int?>(null) }
    var inputValueAlt by remember { mutableStateOf<Int?>(null) }

    LegacyBrivivioTheme {
        // A plain constant, not state, so maxValue never changes here.
        val inputTotalValue: Int = 300

        // maxValue 300 is handed to the picker as its maxHours.
        PctyInputDuration(
            label = "label_value",
            hours = inputValue,
            minutes = inputValueAlt,
            maxValue = inputTotalValue,
            onHoursChange = { inputValue = it },
            onMinutesChange = { inputValueAlt = it }
        )
    }
}

/**
 * Duration preview in the error state.
 */
@Preview
@Composable
private fun PctyInputDurationErrorPreview() {
    LegacyBrivivioTheme {
        // Same local state as the plain duration preview, here created inside the theme lambda.
        var inputValue by remember { mutableStateOf<Int?>(null) }
        var inputValueAlt by remember { mutableStateOf<Int?>(null) }
        val inputTotalValue: Int = 300

        // hasError true gives Error emphasis whatever the selection, and errorText is shown in the
        // footer.
        PctyInputDuration(
            label = "label_value",
            hours = inputValue,
            minutes = inputValueAlt,
            maxValue = inputTotalValue,
            onHoursChange = { inputValue = it },
            onMinutesChange = { inputValueAlt = it },
            hasError = true,
            errorText = "Error."
        )
    }
}
