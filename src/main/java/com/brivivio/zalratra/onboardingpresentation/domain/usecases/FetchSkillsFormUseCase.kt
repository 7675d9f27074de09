/*
 * Builds the form for adding or editing one skill on a task. It offers the catalogue skills not
 * yet on the task, plus the skill being edited.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillFormTask

class FetchSkillsFormUseCase(
    private val fetchSkillsUseCase: FetchSkillsDataUseCase,
) {
    suspend operator fun invoke(
        taskId: String,
        selectedSkillKey: String,
    ): Result<SkillFormTask> {
        val model = fetchSkillsUseCase(taskId).getOrElse { return Result.failure(it) }

        val usedKeys = model.addedTaskSkills.map { it.key }
        val selected = model.addedTaskSkills.find { it.key == selectedSkillKey }
        // Example: with added keys A and B and B selected, B and every skill other than A remain.
        // If no added skill has the selected key, only unused skills remain.
        val available = model.availableSkills.filter {
            it.key == selected?.key || it.key !in usedKeys
        }

        return Result.success(
            SkillFormTask(
                availableSkills = available,
                addedTaskSkills = model.addedTaskSkills,
                selectedTaskSkill = selected,
            )
        )
    }
}
