/*
 * Renders DayHeader flagged as today for the current date, with a click handler that does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.getNow

val DayHeaderPreview: @Composable () -> Unit = {
    DayHeader(
        date = getDate(getNow()),
        isToday = true,
        onClick = PreviewDayHeaderOnClick,
    )
}
