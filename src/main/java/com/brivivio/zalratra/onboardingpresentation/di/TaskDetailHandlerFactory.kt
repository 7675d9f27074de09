/*
 * Assembles a TaskDetailHandlerImpl from three use cases resolved from the Koin scope, so
 * GetLocalOnboardingTaskUseCase, WaiveTaskUseCase and ReinstateTaskUseCase each need a definition
 * there.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetLocalOnboardingTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ReinstateTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.WaiveTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandlerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TaskDetailHandlerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Each get may run that use case's own factory, so resolving the handler can in turn build
        // its use cases and their repository.
        val getLocalOnboardingTaskUseCase = scope.get<GetLocalOnboardingTaskUseCase>()
        val waiveTaskUseCase = scope.get<WaiveTaskUseCase>()
        val reinstateTaskUseCase = scope.get<ReinstateTaskUseCase>()

        // The arguments must keep the constructor's order: the local task lookup, then waive, then
        // reinstate.
        return TaskDetailHandlerImpl(getLocalOnboardingTaskUseCase, waiveTaskUseCase, reinstateTaskUseCase)
    }
}
