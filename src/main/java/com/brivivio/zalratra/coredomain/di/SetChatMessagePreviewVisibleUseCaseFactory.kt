/*
 * Builds SetChatMessagePreviewVisibleUseCase on the scope's default UserSettingsRepository,
 * matching the lookup in IsChatMessagePreviewVisibleUseCaseFactory. Any ParametersHolder passed at
 * injection is ignored, and each invoke call constructs a new use case.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.SetChatMessagePreviewVisibleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetChatMessagePreviewVisibleUseCaseFactory : Function2<Scope, ParametersHolder, SetChatMessagePreviewVisibleUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): SetChatMessagePreviewVisibleUseCase {
    val repository: UserSettingsRepository = scope.get<UserSettingsRepository>(qualifier = null,
        parameters = null)
    return SetChatMessagePreviewVisibleUseCase(
      repository,
    )
  }
}
