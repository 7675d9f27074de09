/*
 * Models the skills screen as loading, error or loaded with a task; only the loaded state can
 * report refreshing or expose the task's skills.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail

sealed interface UiState {
    val isRefreshing: Boolean get() = false
    data object Loading : UiState
    data object Error : UiState
    data class Loaded(
        val task: SkillsTask,
        val isAddSkillButtonEnabled: Boolean,
        override val isRefreshing: Boolean,
    ) : UiState

    /**
     * Null unless the state is Loaded.
     */
    val skills: List<SkillsTaskDetail.TaskSkill>? get() = (this as? Loaded)?.task?.skills
}
