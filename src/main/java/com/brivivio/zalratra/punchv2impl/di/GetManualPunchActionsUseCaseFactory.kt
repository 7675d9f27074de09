/*
 * Supplies Koin with a GetManualPunchActionsUseCase whose only dependency is the
 * PunchCoreRepository resolved from the calling scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetManualPunchActionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [GetManualPunchActionsUseCase].
 */
public class GetManualPunchActionsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetManualPunchActionsUseCase> {
  /**
   * parameters is never read. A new instance is built on every call, and a missing repository
   * binding makes the lookup fail before construction.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetManualPunchActionsUseCase {
    val punchCoreRepository = scope.get<PunchCoreRepository>(PunchCoreRepository::class, null, null)
    return GetManualPunchActionsUseCase(punchCoreRepository)
  }
}
