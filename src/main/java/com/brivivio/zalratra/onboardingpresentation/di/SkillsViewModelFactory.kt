/*
 * Builds the skills view model for Koin. On each call it resolves the task id, the handler, the
 * use cases and the saved state from the scope by type, then returns a fresh instance.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteAllDraftFieldValuesForTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.RemoveSkillUseCase
import com.brivivio.zalratra.onboardingpresentation.skills.SkillsViewModel
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SkillsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // The task id is looked up only by the type String, with no qualifier. Its value comes
        // from whichever String definition the scope resolves without a qualifier, so adding
        // another such definition can change the id passed here.
        return SkillsViewModel(
            // The task id is resolved from the scope as a plain String.
            taskId = scope.get<String>(),
            taskDetailHandler = scope.get<TaskDetailHandler>(),
            getSkillsTaskUseCase = scope.get<GetSkillsTaskUseCase>(),
            removeSkillUseCase = scope.get<RemoveSkillUseCase>(),
            deleteAllDraftFieldValuesForTaskUseCase = scope.get<DeleteAllDraftFieldValuesForTaskUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            savedStateHandle = scope.get<SavedStateHandle>(),
        )
    }
}
