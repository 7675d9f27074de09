package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.zest.theme.spacing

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
    // The open or closed state of the picker survives recreation because it is saved with
    // rememberSaveable.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    // Local copies of the selection, seeded from the parameters on first composition
    val hoursState = rememberSaveable { mutableStateOf(hours) }
    val minutesState = rememberSaveable { mutableStateOf(minutes) }

    // Emphasis follows the local selection rather than the parameters, so the cell reflects picker
    // changes even if the caller does not pass them back.
    val emphasis = resolveInputEmphasis(
        enabled = enabled,
        highlighted = false,
        text = formatDuration(hoursState.value, minutesState.value),
        hasError = hasError,
    )

    Input(
        container = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ClickableInputCell(
                    label = label,
                    emphasis = emphasis,
                    placeholder = stringResource(R.string.components_input_duration_select_duration),
                    onClick = { isExpanded = !isExpanded },
                )

                AnimatedVisibility(visible = isExpanded) {
                    // A null hour or minute is shown as 0 in the picker, but the local state stays
                    // null until the picker reports a change.
                    PctyDurationPicker(
                        hours = (hoursState.value ?: 0),
                        minutes = (minutesState.value ?: 0),
                        maxDuration = maxValue,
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
        label = {
            if (label.isNotNull()) {
                // The label row is emitted only when a label is given.
                InputLabel(
                    text = AnnotatedString(label),
                    emphasis = emphasis,
                )
            }
        },
        error = { ErrorInputFooter(text = errorText, emphasis = emphasis) },
        modifier = modifier,
    )
}
