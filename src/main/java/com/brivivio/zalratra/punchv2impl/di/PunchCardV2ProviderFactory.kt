/*
 * Returns a fresh PunchCardV2ProviderImpl on each invoke and needs nothing from the scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.components.punchcard.PunchCardV2ProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [PunchCardV2ProviderImpl].
 */
public class PunchCardV2ProviderFactory :
    Function2<Scope, ParametersHolder, PunchCardV2ProviderImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PunchCardV2ProviderImpl {
    // Neither scope nor parameters is read, since the constructor takes no arguments.
    return PunchCardV2ProviderImpl()
  }
}
