/*
 * Constructs IsChatMessagePreviewVisibleUseCase from the unqualified UserSettingsRepository in the
 * Koin scope. SetChatMessagePreviewVisibleUseCaseFactory asks for the same repository type, so
 * reads and writes go through whichever instance that binding yields.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.IsChatMessagePreviewVisibleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsChatMessagePreviewVisibleUseCaseFactory : Function2<Scope, ParametersHolder, IsChatMessagePreviewVisibleUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): IsChatMessagePreviewVisibleUseCase {
    val repository: UserSettingsRepository = scope.get<UserSettingsRepository>(qualifier = null,
        parameters = null)
    return IsChatMessagePreviewVisibleUseCase(
      repository,
    )
  }
}
