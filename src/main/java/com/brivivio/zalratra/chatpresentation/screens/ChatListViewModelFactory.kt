/*
 * Serves as a Koin definition that builds ChatListViewModel by resolving five use cases from the
 * given scope, and the parameters holder goes unused. scope.run makes each get resolve against
 * that scope. The use cases are passed by position, so their order must match the order of the
 * ViewModel constructor's parameters.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.chatdomain.usecases.DeleteChatFromListUseCase
import com.brivivio.zalratra.chatdomain.usecases.GetChatListUseCase
import com.brivivio.zalratra.chatdomain.usecases.StartBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatListViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel = scope.run {
        ChatListViewModel(
            get<GetSelectedApiEnvironmentUseCase>(),
            get<StartBackgroundMessagesRefreshingUseCase>(),
            get<GetChatListUseCase>(),
            get<DeleteChatFromListUseCase>(),
            get<TrackAnalyticsActionUseCase>()
        )
    }
}
