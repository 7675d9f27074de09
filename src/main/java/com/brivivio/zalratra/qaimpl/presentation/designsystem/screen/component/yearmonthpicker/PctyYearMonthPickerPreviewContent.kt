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
    // Remembered so today's date is read once and not again on recomposition. The minimum and
    // maximum are both this date, so the two padding periods are the only other bounds passed.
    val current = remember { LocalDate.now().toKotlinLocalDate() }
    // Starts at the current year and month. onSelected replaces it, and the text below shows the
    // latest pick.
    var state by remember { mutableStateOf(YearMonth(current.year, current.month)) }

    Column {
        PctyYearMonthPicker(
            minDate = current,
            maxDate = current,
            paddingAfterMax = DatePeriod(years = 2),
            paddingBeforeMin = DatePeriod(years = 3),
            onSelected = {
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
