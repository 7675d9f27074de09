/*
 * Builds RefreshPunchCardUseCaseImpl from the PunchRepository that the given Koin scope resolves
 * by type.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshPunchCardUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [RefreshPunchCardUseCaseImpl].
 */
public class RefreshPunchCardUseCaseFactory :
    Function2<Scope, ParametersHolder, RefreshPunchCardUseCaseImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RefreshPunchCardUseCaseImpl {
    // No qualifier is given, so an unqualified PunchRepository binding must exist. parameters is
    // not forwarded.
    val punchRepository = scope.get<PunchRepository>(PunchRepository::class, null, null)
    return RefreshPunchCardUseCaseImpl(punchRepository)
  }
}
