/*
 * Creates the I-9 employment verification view model from five Koin lookups by type: the
 * SavedStateHandle, the I-9 task use case, a TaskDetailHandler, a file download use case and
 * analytics tracking.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetI9EmploymentVerificationTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.I9EmploymentVerificationViewModel
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class I9EmploymentVerificationViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Named arguments are evaluated top to bottom, so a missing SavedStateHandle makes Koin throw
     * before any of the other four dependencies are resolved.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        I9EmploymentVerificationViewModel(
            savedStateHandle = scope.get<SavedStateHandle>(),
            i9TaskUseCase = scope.get<GetI9EmploymentVerificationTaskUseCase>(),
            taskDetailHandler = scope.get<TaskDetailHandler>(),
            downloadFileUseCase = scope.get<DownloadFileUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
