/*
 * Reshapes the result of FetchSkillsDataUseCase into a SkillsTask by copying instructions, status
 * and addedTaskSkills, while a failure passes through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTask

class FetchSkillsTaskUseCase(private val fetchSkillsUseCase: FetchSkillsDataUseCase) {

    suspend operator fun invoke(taskId: String): Result<SkillsTask> =
        fetchSkillsUseCase(taskId).map { detail ->
            SkillsTask(
                instructions = detail.instructions,
                status = detail.status,
                addedTaskSkills = detail.addedTaskSkills,
            )
        }
}
