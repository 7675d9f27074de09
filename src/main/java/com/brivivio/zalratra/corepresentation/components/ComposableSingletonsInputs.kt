/*
 * Holds fixed sample renderings of the input components: the simple select, select with tooltip,
 * image select, decimal, time, date, informative label, text and duration inputs, plus a clickable
 * cell. Each property is a composable lambda with no parameters, built once when the object is
 * initialized, so every reference returns the same lambda instance. Data flows only one way:
 * literal values go into a component, and every callback is an empty lambda, so user input never
 * changes what is shown. The lambdas share no state and need no call order; each can be invoked on
 * its own inside any composition.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.corepresentation.utils.transformation.CurrencyVisualTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import java.math.BigDecimal
import java.util.Locale
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * ComposableSingletons class is used to hold singleton instances of composable lambdas.
 */
object ComposableSingletonsInputs {

    /**
     * Passes the Error emphasis with empty click and value callbacks, so tapping or editing the
     * cell leaves it exactly as rendered.
     */
    internal val lambda767586226: @Composable () -> Unit = {
        ClickableInputCell(
            title = "Cell",
            inputEmphasis = InputEmphasis.Error,
            onCellClicked = { },
            onInputValueChanged = { },
        )
    }

    /**
     * Stacks eight PctyInputSelect variants vertically; Arrangement.Top and Alignment.Start are
     * the Column defaults, so dropping them would not change the layout.
     */
    internal val lambda453956376: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Disabled case: enabled = false with a non-null selection; errorText is supplied but
            // isError is not passed, so whether the text appears depends on the component's own
            // default.
            PctyInputSelect(
                label = AnnotatedString("Disabled select input"),
                selectedInternalValue = "Selected input",
                onInputValueChanged = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
                enabled = false,
            )
            // Apart from the label, a null selectedInternalValue is the only difference from the
            // next entry, which isolates how the component handles a missing selection.
            PctyInputSelect(
                label = AnnotatedString("Empty select input"),
                selectedInternalValue = null,
                onInputValueChanged = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
            )
            // Baseline filled state that the error, icon and no-chevron entries below each change
            // by one argument.
            PctyInputSelect(
                label = AnnotatedString("Filled select input"),
                selectedInternalValue = "Selected input",
                onInputValueChanged = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
            )
            // Only selectedInternalValue grows long here; selectedDisplayValue is the same literal
            // in every entry of this column, so only the internal value, the label and the flags
            // vary.
            PctyInputSelect(
                label = AnnotatedString("Select input long text"),
                selectedInternalValue = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                onInputValueChanged = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
            )
            // isError = true is the single flag that separates this entry from the baseline filled
            // entry.
            PctyInputSelect(
                label = AnnotatedString("Error select input"),
                selectedInternalValue = "Selected input",
                onInputValueChanged = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
                isError = true,
            )
            // trailingEndIcon takes a drawable resource id from the design-system R class; this
            // entry pairs it with a null selection, and the next pairs it with a value.
            PctyInputSelect(
                label = AnnotatedString("Empty select input with icon"),
                selectedInternalValue = null,
                onInputValueChanged = { },
                selectedDisplayValue = "Select input",
                trailingEndIcon = R.drawable.ic_signature,
                errorText = "Error text.",
            )
            PctyInputSelect(
                label = AnnotatedString("Filled select input with icon"),
                selectedInternalValue = "Selected Input",
                onInputValueChanged = { },
                selectedDisplayValue = "Select input",
                trailingEndIcon = R.drawable.ic_signature,
                errorText = "Error text.",
            )
            // This is the only entry in either select column that passes showTrailingChevron, here
            // turned off.
            PctyInputSelect(
                label = AnnotatedString("Filled select input without trailing chevron"),
                selectedInternalValue = "Selected input.",
                onInputValueChanged = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
                showTrailingChevron = false,
            )
        }
    }

    /**
     * Repeats the first seven PctyInputSelect cases with PctyInputSelectWithTooltip, omitting the
     * no-chevron case. Each entry also adds an empty onClearButtonPressed, so pressing clear does
     * not reset the value.
     */
    internal val lambda2146911347: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Disabled entry, with the same argument values as the disabled select in the column
            // above, so the two can be compared directly.
            PctyInputSelectWithTooltip(
                label = AnnotatedString("Disabled select input"),
                selectedInternalValue = "Selected input",
                onInputValueChanged = { },
                onClearButtonPressed = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
                enabled = false,
            )

            // A null selectedInternalValue again marks the empty state; every other argument
            // matches the filled entry that follows.
            PctyInputSelectWithTooltip(
                label = AnnotatedString("Empty select input"),
                selectedInternalValue = null,
                onInputValueChanged = { },
                onClearButtonPressed = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
            )

            PctyInputSelectWithTooltip(
                label = AnnotatedString("Filled select input"),
                selectedInternalValue = "Selected input",
                onInputValueChanged = { },
                onClearButtonPressed = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
            )

            PctyInputSelectWithTooltip(
                label = AnnotatedString("Select input long text"),
                selectedInternalValue = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                onInputValueChanged = { },
                onClearButtonPressed = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
            )

            // Error state uses the same errorText literal as the other entries and differs from
            // them only by isError = true.
            PctyInputSelectWithTooltip(
                label = AnnotatedString("Error select input"),
                selectedInternalValue = "Selected input",
                onInputValueChanged = { },
                onClearButtonPressed = { },
                selectedDisplayValue = "Select input",
                errorText = "Error text.",
                isError = true,
            )
            // Icon entries reuse the signature drawable, first with no selection and then with a
            // value.
            PctyInputSelectWithTooltip(
                label = AnnotatedString("Empty select input with icon"),
                selectedInternalValue = null,
                onInputValueChanged = { },
                onClearButtonPressed = { },
                selectedDisplayValue = "Select input",
                trailingEndIcon = R.drawable.ic_signature,
                errorText = "Error text.",
            )
            PctyInputSelectWithTooltip(
                label = AnnotatedString("Filled select input with icon"),
                selectedInternalValue = "Selected Input",
                onInputValueChanged = { },
                onClearButtonPressed = { },
                selectedDisplayValue = "Select input",
                trailingEndIcon = R.drawable.ic_signature,
                errorText = "Error text.",
            )
        }
    }

    /**
     * Only one configuration is shown; the bare Modifier companion passed to both modifier
     * parameters adds no size, padding or behaviour, and overlay is null.
     */
    internal val lambda37332981: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // enabled = true is passed together with errorText, showing an enabled input that
            // carries a required-field message.
            PctyInputSelectWithImage(
                selectedValue = "Draw your signature",
                onInputValueChanged = { },
                modifier = Modifier,
                imageModifier = Modifier,
                overlay = null,
                drawable = R.drawable.ic_signature,
                errorText = "Signature Required",
                enabled = true,
            )
        }
    }

    /**
     * Four rows cross two transformations, plain decimal and currency, with two locale settings,
     * the default and a Polish language tag.
     */
    internal val lambda2079731234: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // BigDecimal.valueOf(double) goes through Double.toString, so 123456.7 arrives as
            // exactly 123456.7 with scale 1. No locale argument is given, so the transformation
            // falls back on its own default.
            PctyInputDecimalNumber(
                visualTransformation = DecimalNumberVisualTransformation(),
                value = BigDecimal.valueOf(123456.7),
                label = "Piece",
                onInputValueChanged = { },
            )
            // The Polish tag and a three-digit fraction (987654.321, scale 3) give a row to set
            // against the default-locale row above.
            PctyInputDecimalNumber(
                visualTransformation = DecimalNumberVisualTransformation(Locale.forLanguageTag("pl")),
                value = BigDecimal.valueOf(987654.321),
                label = "Piece",
                onInputValueChanged = { },
            )
            // Currency row with only the symbol given; the value is the same as in the first row,
            // so any difference comes from the transformation alone.
            PctyInputDecimalNumber(
                visualTransformation = CurrencyVisualTransformation(currency = "$"),
                value = BigDecimal.valueOf(123456.7),
                label = "Amount",
                onInputValueChanged = { },
            )
            // Named arguments pass locale and currency, so the call does not depend on their order
            // in the constructor.
            PctyInputDecimalNumber(
                visualTransformation = CurrencyVisualTransformation(
                    locale = Locale.forLanguageTag("pl"),
                    currency = "$",
                ),
                value = BigDecimal.valueOf(987654.321),
                label = "Amount",
                onInputValueChanged = { },
            )
        }
    }

    /**
     * Four time states: disabled, empty, filled and error; the filled and error entries share one
     * value, so only the error flag differs.
     */
    internal val lambda1663621447: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // LocalTime(13, 30) takes the hour first on a 24-hour clock, then the minute, so it
            // means 13:30.
            PctyInputTime(
                label = "Disabled time input",
                value = LocalTime(13, 30),
                onInputValueChanged = { },
                errorText = "Error text.",
                enabled = false,
            )
            // A null value is the empty state; LocalTime? must therefore be accepted by the value
            // parameter.
            PctyInputTime(
                label = "Empty time input",
                value = null,
                onInputValueChanged = { },
                errorText = "Error text.",
            )
            PctyInputTime(
                label = "Filled time input",
                value = LocalTime(13, 30),
                onInputValueChanged = { },
                errorText = "Error text.",
            )
            PctyInputTime(
                label = "Error time input",
                value = LocalTime(13, 30),
                onInputValueChanged = { },
                errorText = "Error text.",
                isError = true,
            )
        }
    }

    /**
     * Eight entries: the four base states, then the same four in the same order with
     * showClearButton = true added.
     */
    internal val lambda1837560922: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // kotlinx.datetime LocalDate takes year, a one-based month number and day; the same
            // date is reused in every non-empty entry.
            PctyInputDate(
                label = "Disabled date input",
                value = LocalDate(2023, 7, 3),
                onInputValueChanged = { },
                errorText = "Error text.",
                enabled = false,
            )
            PctyInputDate(
                label = "Empty date input",
                value = null,
                onInputValueChanged = { },
                errorText = "Error text.",
            )
            PctyInputDate(
                label = "Filled date input",
                value = LocalDate(2023, 7, 3),
                onInputValueChanged = { },
                errorText = "Error text.",
            )
            PctyInputDate(
                label = "Error date input",
                value = LocalDate(2023, 7, 3),
                onInputValueChanged = { },
                errorText = "Error text.",
                isError = true,
            )
            // Combines a disabled input with showClearButton = true, a pairing whose result the
            // component itself decides.
            PctyInputDate(
                label = "Disabled date input with clear button",
                value = LocalDate(2023, 7, 3),
                onInputValueChanged = { },
                errorText = "Error text.",
                enabled = false,
                showClearButton = true,
            )
            // An empty value with the clear button requested, showing the button setting on a
            // field that holds nothing.
            PctyInputDate(
                label = "Empty date input with clear button",
                value = null,
                onInputValueChanged = { },
                errorText = "Error text.",
                showClearButton = true,
            )
            PctyInputDate(
                label = "Filled date input with clear button",
                value = LocalDate(2023, 7, 3),
                onInputValueChanged = { },
                errorText = "Error text.",
                showClearButton = true,
            )
            PctyInputDate(
                label = "Error date input with clear button",
                value = LocalDate(2023, 7, 3),
                onInputValueChanged = { },
                errorText = "Error text.",
                isError = true,
                showClearButton = true,
            )
        }
    }

    /**
     * Uses the Empty case nested under InputEmphasis.Normal, with readOnly = false and an empty
     * click handler.
     */
    internal val lambda1024930252: @Composable () -> Unit = {
        PctyInformativeLabel(
            value = "Informative Label",
            onInputInformativeClicked = { },
            inputEmphasis = InputEmphasis.Normal.Empty,
            readOnly = false,
        )
    }

    /**
     * The positional null is allowed only because label is named at its own first position, so
     * null binds to the second parameter; reordering PctyInputText's parameters would silently
     * rebind it. The input value is placeholder text from LoremIpsum made readable by
     * asCoherentText.
     */
    internal val lambda101197084: @Composable () -> Unit = {
        PctyInputText(
            label = "Label",
            null,
            onInputValueChanged = { },
            inputValue = LoremIpsum().asCoherentText(),
        )
    }

    /**
     * The hours, minutes and initial duration are passed as three separate literals; nothing here
     * derives one from another, and both change callbacks are empty.
     */
    internal val lambda964975802: @Composable () -> Unit = {
        PctyInputDuration(
            label = "label_value",
            initialHours = 3,
            initialMinutes = 15,
            initialDuration = 300,
            onInputValueChanged = { },
            onDurationPickerMenuChanged = { },
            enabled = true,
            errorText = "error_text_value",
        )
    }
}
