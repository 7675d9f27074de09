package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The skills task as its list screen shows it: the task's saved skills, followed by the skill
 * still being filled in (its draft values, marked in progress) while drafts apply. The task is
 * loaded when collection starts, and [refreshData] loads it again and hands the result to every
 * collector of that task.
 */
class GetSkillsTaskUseCase(
    private val getSkillsDataUseCase: GetSkillsDataUseCase,
    private val getSkillsDraftValuesFlowForTaskIdUseCase: GetSkillsDraftValuesFlowForTaskIdUseCase,
) {
    private val refreshedData = MutableSharedFlow<Pair<String, Result<SkillsTaskDetail>>>(extraBufferCapacity = 1)

    /**
     * The first load may use cached data; every refresh asks the server again.
     */
    operator fun invoke(taskId: String, applyDraftValues: Flow<Boolean>): Flow<Result<SkillsTask>> {
        val taskData = refreshedData
            .filter { (id, _) -> id == taskId }
            .map { (_, result) -> result }
            .onStart { emit(getSkillsDataUseCase(taskId, forceRefresh = false)) }

        return combine(
            taskData,
            getSkillsDraftValuesFlowForTaskIdUseCase.invoke(taskId),
            applyDraftValues,
        ) { result, draftSkill, shouldApplyDrafts ->
            result.map { detail ->
                val inProgressSkill = draftSkill
                    ?.takeIf { shouldApplyDrafts }
                    ?.copy(isInProgress = true)
                SkillsTask(
                    instructions = detail.instructions,
                    taskStatus = detail.status,
                    skills = detail.addedTaskSkills.filterNot { it.key == inProgressSkill?.key } +
                        listOfNotNull(inProgressSkill),
                    availableSkills = detail.availableSkills,
                )
            }
        }
    }

    suspend fun refreshData(taskDetailId: String) {
        refreshedData.emit(taskDetailId to getSkillsDataUseCase(taskDetailId, forceRefresh = true))
    }
}
