/*
 * Carries a start-from-scratch submission: its form fields plus draft analytics data.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class SubmitStartFromScratchData(
    val fieldsList: List<SubmitFormField>,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData,
) : FileGuidsProvider {

    /**
     * Only the form fields supply file GUIDs, computed once at construction.
     */
    override val fileGuids: List<String> = fieldsList.getFileGuids()
}
