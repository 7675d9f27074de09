/*
 * Keeps three fixed composable lambdas. Two of them run MyShiftWithMockData and differ only in the
 * freezeClock flag. The third calls MyShift directly with literal values and a localized headline.
 * The lambdas share no state, so their order of use does not matter.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.scheduling.R
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

// Static composable content used by the MyShift previews.
internal object `ComposableSingletons$MyShiftKt` {
  /**
   * Identical to the last lambda in this object, except that freezeClock is false.
   */
  internal val `lambda$836866870`: @Composable () -> Unit = {
    MyShiftWithMockData(freezeClock = false)
  }

  /**
   * The title is read through stringResource, so this lambda must run inside a composition that
   * has resources. The 08:30..16:30 range spans 8.0 hours, which matches the duration passed
   * beside it.
   */
  internal val `lambda$-1578171504`: @Composable () -> Unit = {
    val date = LocalDate(year = 2025, monthNumber = 3, dayOfMonth = 25)
    val range = LocalTime(hour = 8, minute = 30)..LocalTime(hour = 16, minute = 30)
    val duration = EventDuration(length = 8.0, unit = EventDurationUnit.Hours)
    val title = stringResource(R.string.scheduling_shift_item_next_shift_headline)
    val role = "Cashier • Ops/North/Front house"
    MyShift(
      workTimePinText = date,
      shiftTimes = range,
      shiftDuration = duration,
      onClick = {  },
      replacementShift = true,
      pendingShiftTrade = false,
      shiftTitle = title,
      role = role
    )
  }

  /**
   * The only difference from the first lambda here is freezeClock = true.
   */
  internal val `lambda$1930727825`: @Composable () -> Unit = {
    MyShiftWithMockData(freezeClock = true)
  }
}
