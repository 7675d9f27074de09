/*
 * Assembles TrackAuditEventUseCase from three unqualified scope lookups: GetUserSessionUseCase
 * from the session package, TrackAuditEventRepository and LocalIpAddressProvider. The lookups run
 * in that order before construction, so the first missing binding stops the build with a Koin
 * error.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.TrackAuditEventRepository
import com.brivivio.zalratra.coredata.utils.LocalIpAddressProvider
import com.brivivio.zalratra.coredomain.usecases.TrackAuditEventUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TrackAuditEventUseCaseFactory : Function2<Scope, ParametersHolder, TrackAuditEventUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): TrackAuditEventUseCase {
    val getUserSessionUseCase: GetUserSessionUseCase = scope.get<GetUserSessionUseCase>(qualifier = null,
        parameters = null)
    val repository: TrackAuditEventRepository = scope.get<TrackAuditEventRepository>(qualifier = null,
        parameters = null)
    val localIpAddressProvider: LocalIpAddressProvider = scope.get<LocalIpAddressProvider>(qualifier = null,
        parameters = null)
    // The constructor arguments follow the same order as the lookups above, and the parameters
    // argument is not consulted.
    return TrackAuditEventUseCase(
      getUserSessionUseCase,
      repository,
      localIpAddressProvider,
    )
  }
}
