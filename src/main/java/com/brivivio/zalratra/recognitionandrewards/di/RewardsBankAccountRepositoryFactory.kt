/*
 * Creates the rewards bank account repository implementation from the bank account API, the user
 * session use case and a storage instance, each looked up by type in the scope given to invoke.
 * params is unused, and the Any result leaves the bound type to the definition.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.recognitionandrewards.data.remote.RewardsBankAccountApi
import com.brivivio.zalratra.recognitionandrewards.data.repository.RewardsBankAccountRepositoryImpl
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardsBankAccountRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return RewardsBankAccountRepositoryImpl(
            rewardsBankAccountApi = scope.get<RewardsBankAccountApi>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            storage = scope.get<Storage>(),
        )
    }
}
