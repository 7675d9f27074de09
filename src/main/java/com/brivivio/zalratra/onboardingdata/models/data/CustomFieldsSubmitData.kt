/*
 * Immutable holder that pairs custom field entries, each an id with an optional value and owner,
 * with draft-value analytics data.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class CustomFieldsSubmitData(
  val fieldsList: List<SubmitCustomField>,
  val draftValuesAnalyticsData: DraftValuesAnalyticsData
) {

  data class SubmitCustomField(
    val id: String,
    val value: String?,
    val resourceOwnerType: String?,
    val resourceOwnerId: String?
  )
}
