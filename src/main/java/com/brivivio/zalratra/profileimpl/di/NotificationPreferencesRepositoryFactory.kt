/*
 * Wires NotificationPreferencesRepositoryImpl for Koin from three scope lookups: the notifications
 * API client, the session use case and a CoroutineScope.
 */
package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.profileimpl.data.remote.NotificationsApi
import com.brivivio.zalratra.profileimpl.data.repository.NotificationPreferencesRepositoryImpl
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationPreferencesRepositoryFactory : Function2<Scope, ParametersHolder, NotificationPreferencesRepositoryImpl> {
  /**
   * The CoroutineScope is resolved without a qualifier, so the one unqualified CoroutineScope the
   * scope exposes is passed in; call-time parameters are not read.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): NotificationPreferencesRepositoryImpl = NotificationPreferencesRepositoryImpl(scope.get<NotificationsApi>(), scope.get<GetUserSessionUseCase>(), scope.get<CoroutineScope>())
}
