/*
 * Builds a ChatListViewModel from five dependencies looked up in the Koin scope passed to invoke;
 * every call constructs a new view model, and the caller-supplied parameters are never read.
 */
package com.brivivio.zalratra.chatimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.chat.domain.StartBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.DeleteChatFromListUseCase
import com.brivivio.zalratra.chatimpl.presentation.screens.ChatListViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatListViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each scope.get passes a null qualifier and null parameters, so only the unqualified
     * definition of each type is used; if any type is not registered, Koin throws and no view
     * model is created.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = ChatListViewModel(
        getSelectedApiEnvironmentUseCase = scope.get(GetSelectedApiEnvironmentUseCase::class, null, null),
        startBackgroundMessagesRefreshingUseCase = scope.get(StartBackgroundMessagesRefreshingUseCase::class, null, null),
        deleteChatFromListUseCase = scope.get(DeleteChatFromListUseCase::class, null, null),
        trackAnalyticsActionUseCase = scope.get(TrackAnalyticsActionUseCase::class, null, null),
        chatRepository = scope.get(ChatRepository::class, null, null),
    )
}
