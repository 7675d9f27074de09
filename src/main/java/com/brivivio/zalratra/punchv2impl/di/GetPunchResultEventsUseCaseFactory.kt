package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchResultEventsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [GetPunchResultEventsUseCaseImpl].
 */
public class GetPunchResultEventsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetPunchResultEventsUseCaseImpl> {
  override fun invoke(p1: Scope, p2: ParametersHolder): GetPunchResultEventsUseCaseImpl {
    val scope = p1
    // Resolved without a qualifier or parameters, so exactly one unqualified PunchCoreRepository
    // definition must be visible here.
    val punchCoreRepository = scope.get<PunchCoreRepository>(PunchCoreRepository::class, null, null)
    return GetPunchResultEventsUseCaseImpl(punchCoreRepository)
  }
}
