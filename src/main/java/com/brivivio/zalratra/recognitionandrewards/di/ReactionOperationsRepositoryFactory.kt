/*
 * Creates a reaction operations repository that wraps the one recognition API instance resolved
 * from the scope. The params holder is ignored, and the Any return type leaves binding to the
 * caller.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.repository.ReactionOperationsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReactionOperationsRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ReactionOperationsRepositoryImpl(scope.get<RecognitionApi>())
    }
}
