package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.yearmonthpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker.PctyYearMonthPicker
import com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker.YearMonth
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.time.LocalDate
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.toKotlinLocalDate

@Composable
internal fun PctyYearMonthPickerPreviewContent() {
    // Remembered so today's date is read once and not again on recomposition. It is both the
    // reference and the first selection, so the two periods around it are the only bounds.
    val current = remember { LocalDate.now().toKotlinLocalDate() }
    // Starts at the current year and month. onYearMonthChange replaces it, and the text below
    // shows the latest pick.
    var state by remember { mutableStateOf(YearMonth(current.year, current.month)) }

    Column {
        PctyYearMonthPicker(
            referenceDate = current,
            initialSelectedDate = current,
            timeToFuture = DatePeriod(years = 2),
            timeToPast = DatePeriod(years = 3),
            onYearMonthChange = {
                state = it
            },
            modifier = Modifier.background(colors.background.primary)
        )
        Text(
            text = "Selection: ${state.year}/${state.month}",
            modifier = Modifier.padding(spacing.space_lg)
        )
    }
}
