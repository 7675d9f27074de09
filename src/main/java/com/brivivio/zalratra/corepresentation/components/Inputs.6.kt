package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import com.brivivio.zalratra.corepresentation.utils.decimalSeparator
import com.brivivio.zalratra.corepresentation.utils.transformation.Amount
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.rememberFormattedText
import java.math.BigDecimal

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
) {
    var text by value.rememberFormattedText(visualTransformation)
    // Both selection colors are transparent, so no selection handle or highlight shows over the
    // formatted text.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(Color.Transparent, Color.Transparent),
    ) {
        PctyInputText(
            label = label,
            value = text,
            onValueChange = visualTransformation.onValueChange(isDefaultDecimal, { text = it }, onAmountChange),
            modifier = modifier,
            errorMessage = errorMessage,
            allowErrorMessage = allowErrorMessage,
            readOnly = readOnly,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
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
    // True only when the text holds no decimal separator; a null amount makes it false.
    val hasSeparatorType = this?.valueWithDecimalSeparator?.contains(decimalSeparator) == false

    // A null amount or value is always passed on, so clearing the field is never blocked.
    if (this == null || this.value == null) {
        block(this)
    } else if (hasSeparatorType && this.valueWithDecimalSeparator.length <= maxDigitsBeforeSeparator) {
        block(this)
    } else if (!hasSeparatorType &&
        this.valueWithDecimalSeparator.substringAfter(decimalSeparator)
            .length <= maxDigitsAfterSeparator &&
        this.valueWithDecimalSeparator.substringBefore(decimalSeparator)
            .length <= maxDigitsBeforeSeparator
    ) {
        // With a separator, each side is checked separately: with limits 5 and 2 and a '.'
        // separator, "123.45" passes and "12.345" is dropped. Text that fails every branch never
        // reaches block, so the edit is ignored.
        block(this)
    }
}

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
    // A null label stays null rather than becoming an empty AnnotatedString.
    PctyInputTextArea(
        label = label?.let { AnnotatedString(label) },
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        placeholder = placeholder,
        errorMessage = errorMessage,
        readOnly = readOnly,
        allowErrorMessage = allowErrorMessage,
        minLines = minLines,
        keyboardOptions = keyboardOptions,
    )
}
