/*
 * Renders a calendar card for a shift from a title, a second subtitle line, a start date, a time
 * range and an optional duration. The internal overload formats the time range and duration into
 * the first subtitle through the current Android context, then hands everything to the private
 * overload. That overload styles a CalendarCard in teal and places a Shift inside it. The
 * mock-data function and preview render one fixed example.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.modifier.orShimmerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The first subtitle is built here from time and duration, with day passed as null, so callers
 * cannot supply that line directly.
 */
@Composable
internal fun WorkingWith(
  title: String,
  subtitle2: String,
  startDate: LocalDate,
  time: ClosedRange<LocalTime>,
  duration: EventDuration?,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  avatar: @Composable () -> Unit
) {
  WorkingWith(
    date = startDate,
    title = title,
    subtitle1 = LocalContext.current.format(
      day = null,
      time = time,
      duration = duration
    ),
    subtitle2 = subtitle2,
    onClick = onClick,
    modifier = modifier,
    avatar = avatar
  )
}

@Composable
private fun WorkingWith(
  date: LocalDate,
  title: String,
  subtitle1: String,
  subtitle2: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  avatar: @Composable () -> Unit
) {
  CalendarCard(
    modifier = modifier,
    color =
      orShimmerColor(colors.chart.lightTeal, colors.background.secondary),
    contentPadding = PaddingValues(spacing.space_xl),
    onClick = onClick
  ) {
    // Content inside Shift that reads LocalContentColor gets the darkest categorical teal instead
    // of the surrounding default.
    CompositionLocalProvider(
      LocalContentColor provides colors.categorical.darkestTeal
    ) {
      // showDate is fixed to true, so this card always asks Shift to show the start date.
      Shift(
        startDate = date,
        title = title,
        showDate = true,
        backgroundColor = colors.chart.darkestTeal,
        subtitle = subtitle1,
        subtitle2 = subtitle2,
        avatar = avatar
      )
    }
  }
}

@Composable
internal fun WorkingWithMockData() {
  val date = LocalDate(2025, 3, 25)
  // 08:30 to 16:30 spans 8 hours, while the duration below is 7.5 hours; the duration is passed
  // separately and is never derived from this range.
  val range = LocalTime(8, 30)..LocalTime(16, 30)

  return WorkingWith(
    title = "Sam Example",
    subtitle2 = "Cashier • Ops/North/Front house",
    startDate = date,
    time = range,
    duration = EventDuration(7.5, EventDurationUnit.Hours),
    onClick = {},
    avatar = {}
  )
}

/**
 * The preview wraps the mock card in LegacyBrivivioTheme.
 */
@Preview
@Composable
private fun WorkingWithPreview() {
  LegacyBrivivioTheme {
    WorkingWithMockData()
  }
}
