package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import com.brivivio.zalratra.base.format
import kotlinx.datetime.LocalDate

public data class CelebrationUiModel(
  val id: String,
  val title: String,
  val subtitle: String?,
  val initials: String?,
  val avatarUrl: String?,
  val badgeImageUrl: String?,
  val badgeImageGuid: String?,
) {
  /**
   * LocalDate.parse accepts only a year-month-day ISO date with no time part, and throws on
   * anything else.
   */
  public companion object {
    // Turns an ISO date string into month name and day, e.g. "MMMM d"
    public fun formatCelebrationDate(date: String): String =
      LocalDate.parse(date).format("MMMM d")
  }
}
