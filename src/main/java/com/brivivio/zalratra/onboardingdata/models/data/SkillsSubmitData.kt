/*
 * Groups skill submissions with their analytics data.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class SkillsSubmitData(
    val skills: List<SkillSubmitData>,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData
) : FileGuidsProvider {

    /**
     * Flattens every skill's documentIds in skill order and keeps duplicates.
     */
    override val fileGuids: List<String> = buildList {
        skills.forEach { addAll(it.documentIds) }
    }
}
