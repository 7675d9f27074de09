/*
 * Builds GetMobilePolicyUseCase from the scope's PunchCoreRepository. The class is internal, so
 * only code in the same module can name this factory.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMobilePolicyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [GetMobilePolicyUseCase].
 */
internal class GetMobilePolicyUseCaseFactory :
    Function2<Scope, ParametersHolder, GetMobilePolicyUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetMobilePolicyUseCase {
    // Resolved by type, with no qualifier and no parameters.
    val punchCoreRepository = scope.get<PunchCoreRepository>(PunchCoreRepository::class, null, null)
    return GetMobilePolicyUseCase(punchCoreRepository)
  }
}
