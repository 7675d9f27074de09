/*
 * Builds the data for a skill form by loading a task's saved draft field values and its skills
 * data concurrently, then merging them. The draft's "SkillKey" value, with the caller's selected
 * key taking precedence, decides which skill is prefilled and which available skills stay visible.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillFormTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.assignSkillName
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toTaskSkill
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetSkillsFormUseCase(
    private val getSkillsUseCase: GetSkillsDataUseCase,
    private val getDraftValuesForTaskIdUseCase: GetDraftValuesForTaskIdUseCase
) {

    suspend operator fun invoke(
        taskId: String,
        selectedSkillKey: String?,
        forceRefresh: Boolean = true
    ): Result<SkillFormTask> = coroutineScope {
        // Both calls start before either is awaited, so they run in parallel; coroutineScope waits
        // for both, and a failure in one cancels the other.
        val taskFields = async { getDraftValuesForTaskIdUseCase(taskId) }
        val result = async { getSkillsUseCase(taskId, forceRefresh) }


        val task = taskFields.await()
        // A failed skills Result passes through map unchanged.
        result.await().map { skillsData ->
            val draftSkillKey =
                task.firstOrNull { it.fieldId == "SkillKey" && it.taskFieldContent is TaskFieldContent.SimpleStringValue }
                    ?.let { it.taskFieldContent as TaskFieldContent.SimpleStringValue }
                    ?.value
                    ?.takeIf { it.isNotNullOrEmpty() }

            // filterNotNull drops a missing draft key, so only real keys are excluded.
            val skillKeysToExclude =
                (skillsData.addedTaskSkills.map { it.key } + draftSkillKey).filterNotNull()

            val skillToAdd =
                skillsData.addedTaskSkills.firstOrNull { it.key == selectedSkillKey ?: draftSkillKey }


            // Skills already added elsewhere are hidden, except the one currently being edited
            val availableSkills =
                skillsData.availableSkills.filterNot {
                    // Example: added keys A and B, selected A, no draft: A stays in the list and B
                    // is hidden.
                    it.key != (selectedSkillKey ?: draftSkillKey) && skillKeysToExclude.contains(it.key)
                }

            // When the selected key equals the draft key (both null included), the skill is
            // rebuilt from the draft fields; otherwise the matching added skill is used, or null.
            val draft: SkillsTaskDetail.TaskSkill? =
                if (selectedSkillKey == draftSkillKey) {
                    val draftSkill = task.toTaskSkill(draftSkillKey)
                    draftSkill.assignSkillName(skillsData.availableSkills)
                } else {
                    skillToAdd
                }
            SkillFormTask(
                availableSkills,
                skillsData.addedTaskSkills,
                draft
            )
        }
    }

}
