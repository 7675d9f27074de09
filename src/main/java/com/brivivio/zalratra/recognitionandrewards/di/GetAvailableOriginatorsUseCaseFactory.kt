/*
 * Assembles GetAvailableOriginatorsUseCase from four dependencies looked up in the Koin scope:
 * user session, rewards feature state, current company name and menu availability. Three of them
 * are fetched as Any and cast afterwards, while the menu check is typed at lookup. All four end in
 * the same constructor call. Lookups happen top to bottom, so a missing definition aborts before
 * any cast runs.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.accountswitch.usecases.GetCurrentCompanyNameUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetAvailableOriginatorsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsFeatureStateUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAvailableOriginatorsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val rawUserSession: Any = scope.get(GetUserSessionUseCase::class, null, null)
        val rawFeatureState: Any = scope.get(GetRewardsFeatureStateUseCase::class, null, null)
        val rawCompanyName: Any = scope.get(GetCurrentCompanyNameUseCase::class, null, null)
        val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase = scope.get(IsMenuItemAvailableUseCase::class, null, null)
        // The casts run in reverse lookup order. This order has no effect because each cast only
        // narrows an object that is already resolved.
        val getCurrentCompanyNameUseCase = rawCompanyName as GetCurrentCompanyNameUseCase
        val getRewardsFeatureStateUseCase = rawFeatureState as GetRewardsFeatureStateUseCase
        val getUserSessionUseCase = rawUserSession as GetUserSessionUseCase
        // The constructor order differs from the lookup order: session, feature state, company
        // name, then the menu check.
        return GetAvailableOriginatorsUseCase(getUserSessionUseCase, getRewardsFeatureStateUseCase, getCurrentCompanyNameUseCase, isMenuItemAvailableUseCase)
    }
}
