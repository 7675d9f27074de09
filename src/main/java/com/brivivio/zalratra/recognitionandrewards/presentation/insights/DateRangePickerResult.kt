package com.brivivio.zalratra.recognitionandrewards.presentation.insights

/**
 * Named date-range choices that a picker can report back, including AllTime and Custom.
 */
enum class DateRangePickerResult {
  AllTime,
  Custom,
  Last30Days,
  Last90Days,
  Last6Months,
  YearToDate,
}
