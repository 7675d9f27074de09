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
    // The shown text lives in formattedText and changes only through onUIStringChange below. The
    // decimal parameter is passed in only as the initial value.
    val formattedText = rememberFormattedText(
        initialDecimal = decimal,
        visualTransformation = visualTransformation,
    )

    // One transformation both parses typed input and draws the text, so parsing and display follow
    // the same format. A null formatted value shows as an empty field. isLoading reads the same
    // shimmer state that shimmerable() applies to the modifier.
    PctyTextField(
        value = formattedText.value ?: "",
        label = label,
        onValueChange = visualTransformation.onValueChange(
            allowDecimalPoint = false,
            onUIStringChange = { formattedText.value = it },
            onDecimalChange = onAmountChange,
        ),
        type = PctyTextFieldType.Default(null),
        modifier = modifier.shimmerable(),
        validationState = validation,
        isLoading = LocalShimmerState.current.value,
        false,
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
