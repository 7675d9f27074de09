/*
 * Internal factory that gives Koin a new PunchResultToSnackbarMapperImpl on each call, built with
 * no dependencies.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.screens.result.PunchResultToSnackbarMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [PunchResultToSnackbarMapperImpl].
 */
internal class PunchResultToSnackbarMapperFactory :
    Function2<Scope, ParametersHolder, PunchResultToSnackbarMapperImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PunchResultToSnackbarMapperImpl {
    // Parameters passed at injection time are ignored, as is the scope.
    return PunchResultToSnackbarMapperImpl()
  }
}
