/*
 * Immutable record of two names and a flag for draft-value use.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class DraftValuesAnalyticsData(
  val taskName: String,
  val analyticsName: String,
  val hasUtilizedDraftValues: Boolean
)
