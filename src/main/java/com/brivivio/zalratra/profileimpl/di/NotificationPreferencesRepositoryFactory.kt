package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.profileimpl.data.remote.NotificationsApi
import com.brivivio.zalratra.profileimpl.data.repository.NotificationPreferencesRepositoryImpl
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationPreferencesRepositoryFactory : Function2<Scope, ParametersHolder, NotificationPreferencesRepositoryImpl> {
  /**
   * The CoroutineScope comes from the DI scope, so its registration decides how long work launched
   * by the repository can live.
   */
  override operator fun invoke(p1: Scope, p2: ParametersHolder): NotificationPreferencesRepositoryImpl = NotificationPreferencesRepositoryImpl(p1.get<NotificationsApi>(), p1.get<GetUserSessionUseCase>(), p1.get<CoroutineScope>())
}
