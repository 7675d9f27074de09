package com.brivivio.zalratra.shortcutsimpl.domain

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object ShortcutAnalyticsEvent {
  /**
   * Create an analytics action for when the user taps on a shortcut.
   *
   * @param pathInfo A string description of the destination such as for alerts, a specific
   * alert uuid.
   * @return An AnalyticsAction
   */
  fun createShortcutTapped(pathInfo: String): AnalyticsAction {
    // Logged under the "Shortcuts" path with no sub-path. pathInfo goes into "Path" unchanged, so
    // empty values are recorded as-is.
    return createUserEvent(
      eventPath = AnalyticsEventPath("Shortcuts", null),
      eventName = "Shortcut tapped",
      properties = mapOf("Path" to pathInfo)
    )
  }
}
