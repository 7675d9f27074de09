/*
 * Supplies PunchResultV2ScreenProviderImpl through a no-argument constructor. The factory is
 * internal to its module.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.screens.result.PunchResultV2ScreenProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [PunchResultV2ScreenProviderImpl].
 */
internal class PunchResultV2ScreenProviderFactory :
    Function2<Scope, ParametersHolder, PunchResultV2ScreenProviderImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PunchResultV2ScreenProviderImpl {
    // Nothing is looked up, so building this provider does not depend on any binding in the scope.
    return PunchResultV2ScreenProviderImpl()
  }
}
