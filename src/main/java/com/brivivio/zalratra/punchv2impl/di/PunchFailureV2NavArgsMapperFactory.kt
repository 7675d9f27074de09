/*
 * Internal factory that builds PunchFailureV2NavArgsMapperImpl with its no-argument constructor
 * and reads neither the scope nor the parameters.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.screens.PunchFailureV2NavArgsMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [PunchFailureV2NavArgsMapperImpl].
 */
internal class PunchFailureV2NavArgsMapperFactory :
    Function2<Scope, ParametersHolder, PunchFailureV2NavArgsMapperImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PunchFailureV2NavArgsMapperImpl {
    // Each call yields a separate instance.
    return PunchFailureV2NavArgsMapperImpl()
  }
}
