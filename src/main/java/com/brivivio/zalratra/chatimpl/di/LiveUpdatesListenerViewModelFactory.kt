/*
 * Builds a LiveUpdatesListenerViewModel, wiring it with the SignalR data, user session, chat
 * notification and online status use cases plus the chat repository, all fetched unqualified from
 * the Koin scope.
 */
package com.brivivio.zalratra.chatimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.chat.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.ChatNotificationUseCase
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.LiveUpdatesListenerViewModel
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LiveUpdatesListenerViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments are resolved in the order written, so a missing definition stops construction at
     * the first unresolved type; the parameters holder is accepted only to match Function2.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = LiveUpdatesListenerViewModel(
        getSignalRDataUseCase = scope.get(GetSignalRDataUseCase::class, null, null),
        getUserSessionUseCase = scope.get(GetUserSessionUseCase::class, null, null),
        chatNotificationUseCase = scope.get(ChatNotificationUseCase::class, null, null),
        isOnlineUseCase = scope.get(IsOnlineUseCase::class, null, null),
        chatRepository = scope.get(ChatRepository::class, null, null),
    )
}
