/*
 * Lists the units a custom repeat can step by, each with its own count range.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components

enum class EveryPickerUnit {
  Days,
  Weeks,
  Months;

  companion object
}
