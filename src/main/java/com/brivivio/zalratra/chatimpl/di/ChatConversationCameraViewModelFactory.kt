/*
 * Builds a ChatConversationCameraViewModel for Koin: invoke takes the analytics tracking use case
 * from the given scope and hands it to the constructor, never reading the supplied parameters, so
 * each call yields a fresh instance.
 */
package com.brivivio.zalratra.chatimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationCameraViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatConversationCameraViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = ChatConversationCameraViewModel(
        trackAnalyticsActionUseCase = scope.get(TrackAnalyticsActionUseCase::class, null, null),
    )
}
