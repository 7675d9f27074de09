/*
 * Creates the gift card repository implementation from the recognition API, the user session use
 * case and the menu repository, each fetched by type from the scope passed to invoke.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.repository.GiftCardRepositoryImpl
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GiftCardRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The params holder goes unused and the result is typed Any, which leaves the bound type to
     * the registering definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return GiftCardRepositoryImpl(
            recognitionApi = scope.get<RecognitionApi>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            menuRepository = scope.get<MenuRepository>(),
        )
    }
}
