package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.transformation.DecimalNumberVisualTransformation
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import java.math.BigDecimal
import kotlinx.datetime.LocalTime

@Composable
fun PctyInputTime(
    label: String?,
    value: LocalTime?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    error: String? = null,
    isRequired: Boolean = false,
    enabled: Boolean = true,
) {
    // Focus lives only in this composable; the cell's focus callback updates it, which recomposes
    // with a new emphasis.
    var isFocused by remember { mutableStateOf(false) }
    // A null time stays null rather than being formatted.
    val formattedValue = value?.let {
        format(value, TimeStyle.Short)
    }
    // One emphasis value is computed from enabled state, focus, whether a value is shown and the
    // required flag, then shared by the cell, label and footer so all three render the same state.
    val emphasis = resolveInputEmphasis(
        enabled,
        isFocused,
        formattedValue,
        isRequired,
    )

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
                // With a null label the header draws nothing.
                InputLabel(
                    label = AnnotatedString(label),
                    emphasis = emphasis
                )
            }
        },
        modifier = modifier,
        footer = {
            ErrorInputFooter(error = error, emphasis = emphasis)
        }
    )
}

/**
 * A null label stays null instead of becoming an empty AnnotatedString.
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
) {
    // Delegates to the AnnotatedString label overload
    PctyInputDecimalNumber(
        visualTransformation = visualTransformation,
        value = value,
        label = label?.let { AnnotatedString(it) },
        onAmountChange = onAmountChange,
        modifier = modifier,
        isRequired = isRequired,
        enabled = enabled,
        error = error,
    )
}
