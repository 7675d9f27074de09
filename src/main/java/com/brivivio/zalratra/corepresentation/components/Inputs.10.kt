package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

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
    // rememberSaveable reads duration only on first composition and keeps the values across
    // recreation, so later changes to duration do not reset the fields.
    var hours by rememberSaveable { mutableStateOf(duration?.inWholeHours?.toInt()) }
    // Minutes hold only the remainder after whole hours, so 2h 45m splits into 2 and 45, and -90m
    // into -1 and -30.
    var minutes by rememberSaveable {
        mutableStateOf(
            duration?.let { it - it.inWholeHours.toDuration(DurationUnit.HOURS) }?.inWholeMinutes?.toInt()
        )
    }

    // Runs again whenever either field changes. When the initial duration is non-null, it also
    // calls onChange once on first composition with the same value.
    LaunchedEffect(hours, minutes) {
        val currentHours = hours
        val currentMinutes = minutes
        if (currentHours != null && currentMinutes != null) {
            // Combine hours and minutes, and call onChange with the result
            val newDuration =
                    currentHours.toDuration(DurationUnit.HOURS) +
                            currentMinutes.toDuration(DurationUnit.MINUTES)
            onChange(newDuration)
        }
    }

    PctyInputDuration(
        label,
        hours,
        minutes,
        maxHours,
        { hours = it },
        { minutes = it },
        modifier,
        enabled,
        isRequired,
        placeholder,
    )
}

/**
 * Zero hours are left out but zero minutes are kept, so 0h 0m gives only the minutes text. The
 * result is null when minutes are null and hours are null or zero.
 */
@Composable
fun formatDuration(hours: Int?, minutes: Int?): String? {
    // Render the non-zero hours and the minutes as one space-separated string, or null if neither is set
    return listOfNotNull(
            hours?.takeIf { it != 0 }?.let { stringResource(R.string.hour_format_with_symbol, it) },
            minutes?.let {
                // The sign is dropped here because a negative duration already shows it on the
                // hours part.
                stringResource(R.string.duration_input_minute_format_with_symbol, abs(it))
            },
    )
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" ")
}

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
        PctyInputHeader.header()

        content()

        footer?.let { PctyInputFooter.footer() }
    }
}
