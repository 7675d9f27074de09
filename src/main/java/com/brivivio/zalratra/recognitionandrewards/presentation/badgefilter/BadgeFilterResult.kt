/*
 * Outcome of the badge filter: either cancelled, or a filter was selected.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter

public enum class BadgeFilterResult {
  Cancelled,
  FilterSelected,
}
