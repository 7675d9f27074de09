/*
 * Shows an editable decimal amount whose text and parsed value both pass through one
 * DecimalNumberVisualTransformation. rememberFormattedText supplies a mutable text state built
 * from the incoming decimal and that transformation. On each edit, the transformation's
 * onValueChange writes the new text into that state through onTextChange and hands the parsed
 * amount to the caller through onAmountChange.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.rememberFormattedText
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield.PctyTextField
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield.PctyTextFieldType
import com.brivivio.zalratra.designsystem.zest.modifier.LocalShimmerState
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import java.math.BigDecimal

/**
 * The caller owns the BigDecimal: edits arrive only through onAmountChange, which can deliver
 * null, and the caller chooses what to pass back in as decimal.
 */
@Composable
fun DecimalTextField(
    decimal: BigDecimal?,
    label: String,
    visualTransformation: DecimalNumberVisualTransformation,
    onAmountChange: (BigDecimal?) -> Unit,
    modifier: Modifier = Modifier,
    validation: PctyTextInputValidation = PctyTextInputValidation.None,
    validationMessages: List<PctyTextInputValidationMessage> = emptyList(),
) {
    // The field shows this state, not decimal, directly. The onTextChange callback below is the
    // only place in this file that writes it, so the typed text stays whatever the transformation
    // last produced.
    val formattedText = rememberFormattedText(
        decimal = decimal,
        visualTransformation = visualTransformation,
    )

    // One transformation both parses typed input and draws the text, so parsing and display follow
    // the same format. A null formatted value shows as an empty field. The field is read-only while
    // the shimmer state that shimmerable() applies to the modifier is on.
    PctyTextField(
        text = formattedText.value ?: "",
        label = label,
        onValueChange = visualTransformation.onValueChange(
            onTextChange = { formattedText.value = it },
            onAmountChange = onAmountChange,
        ),
        type = PctyTextFieldType.Default(null),
        modifier = modifier.shimmerable(),
        validation = validation,
        isReadOnly = LocalShimmerState.current.isLoading,
        validationMessages = validationMessages,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
        ),
        visualTransformation = visualTransformation,
    )
}

@Composable
private fun DecimalTextFieldPreview() {
    LegacyBrivivioTheme {
    }
}
