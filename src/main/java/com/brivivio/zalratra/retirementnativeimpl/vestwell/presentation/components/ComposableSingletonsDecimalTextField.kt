package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import java.math.BigDecimal

/**
 * Preview content for the [DecimalTextField] composable.
 */
internal val decimalTextFieldPreviewContent: @Composable () -> Unit = {
    val decimal = BigDecimal("1234.56")
    val transformation = DecimalNumberVisualTransformation()

    DecimalTextField(
        decimalAmount = decimal,
        label = "Amount",
        visualTransformation = transformation,
        onDecimalValueChanged = {}
    )
}
