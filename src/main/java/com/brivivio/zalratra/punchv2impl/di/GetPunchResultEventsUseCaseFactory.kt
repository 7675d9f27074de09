/*
 * Creates GetPunchResultEventsUseCaseImpl by handing it the PunchCoreRepository that Koin resolves
 * from the given scope.
 */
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
  /**
   * The ParametersHolder is ignored, so values passed at injection time have no effect on the
   * result.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetPunchResultEventsUseCaseImpl {
    val punchCoreRepository = scope.get<PunchCoreRepository>(PunchCoreRepository::class, null, null)
    return GetPunchResultEventsUseCaseImpl(punchCoreRepository)
  }
}
