/*
 * Saves a task's skill entries through the repository and returns the mapped result. The skills
 * are converted with the injected time zone and combined with the draft analytics data into one
 * submit payload. The repository's response then goes through mapSkillSubmitValidationErrorIds.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.SkillsSubmitData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import kotlinx.datetime.TimeZone

class SaveSkillsUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val timeZone: TimeZone
) {
    /**
     * The return type is inferred from mapSkillSubmitValidationErrorIds, and mapping runs only
     * after the suspending save call returns.
     */
    suspend operator fun invoke(
        taskId: String,
        taskSkills: List<SkillsTaskDetail.TaskSkill>,
        draftValuesAnalyticsData: DraftValuesAnalyticsData
    ) = mapSkillSubmitValidationErrorIds(
        onboardingRepository.saveSkills(
            taskId,
            SkillsSubmitData(
                taskSkills.toSubmitData(timeZone),
                draftValuesAnalyticsData
            )
        )
    )
}
