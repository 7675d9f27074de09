/*
 * Creates PunchLocationPermissionScreenProviderImpl for Koin without resolving any dependency from
 * the scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationPermissionScreenProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [PunchLocationPermissionScreenProviderImpl].
 */
public class PunchLocationPermissionScreenProviderFactory :
    Function2<Scope, ParametersHolder, PunchLocationPermissionScreenProviderImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PunchLocationPermissionScreenProviderImpl {
    // The scope and ParametersHolder are unused, and a new instance is constructed on every invoke
    // call.
    return PunchLocationPermissionScreenProviderImpl()
  }
}
