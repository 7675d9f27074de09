/*
 * Deletes one skill from a task. The repository receives the task's full skill list and the
 * removed skill, both converted with the injected time zone. Validation error ids in the result
 * are remapped before the result is returned.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.SkillsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail.TaskSkill
import kotlinx.datetime.TimeZone

class RemoveSkillUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val timeZone: TimeZone
) {

    suspend operator fun invoke(
        taskId: String,
        taskSkills: List<TaskSkill>,
        removedSkill: TaskSkill,
    ): SubmitFormResult {
        // Analytics draft values are always sent as two empty strings and false here.
        val skillsSubmitData = SkillsSubmitData(taskSkills.toSubmitData(timeZone), DraftValuesAnalyticsData("", "", false))
        val submitSkillData = removedSkill.toSkillSubmitData(timeZone)
        val result = onboardingRepository.deleteSkill(taskId, skillsSubmitData, submitSkillData)
        return mapSkillSubmitValidationErrorIds(result)
    }
}
