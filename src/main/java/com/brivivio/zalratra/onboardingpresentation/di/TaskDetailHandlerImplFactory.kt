/*
 * Creates the TaskDetailHandlerImpl for Koin by resolving the use cases that read a local
 * onboarding task and update its status.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetLocalOnboardingTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UpdateTaskStatusUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandlerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TaskDetailHandlerImplFactory : (Scope, ParametersHolder) -> Any {
    /**
     * The expression body infers TaskDetailHandlerImpl as the return type, which still satisfies
     * the Any result of the function type. Arguments are positional: the local-task lookup comes
     * first, then the status update, and params is never read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = TaskDetailHandlerImpl(
        scope.get(GetLocalOnboardingTaskUseCase::class, parameters = null, qualifier = null),
        scope.get(UpdateTaskStatusUseCase::class, parameters = null, qualifier = null),
    )
}
