/*
 * Builds the comments repository implementation from eight dependencies that invoke resolves by
 * type from the Koin scope. They cover authorization, emoji data, the selected API environment,
 * root link handling, local data, the recognition API, the user session and time.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.api.ApiAuthorization
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.emojipicker.data.repository.EmojiRepository
import com.brivivio.zalratra.recognitionandrewards.data.dataSource.CommentsLocalDataSource
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.repository.CommentsRepositoryImpl
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CommentsRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The return type is Any, so the Koin definition that uses this factory decides which type the
     * instance is bound to. If any of the eight lookups has no definition, scope.get throws and no
     * repository is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return CommentsRepositoryImpl(
            apiAuthorization = scope.get<ApiAuthorization>(),
            emojiRepository = scope.get<EmojiRepository>(),
            getSelectedApiEnvironmentUseCase = scope.get<GetSelectedApiEnvironmentUseCase>(),
            rootLinksApi = scope.get<HateoasApiHandler>(),
            localDataSource = scope.get<CommentsLocalDataSource>(),
            recognitionApi = scope.get<RecognitionApi>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            timeProvider = scope.get<TimeProvider>(),
        )
    }
}
