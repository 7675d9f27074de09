/*
 * Assembles IsAsyncPunchEnabledUseCaseImpl from four dependencies that Koin resolves by type from
 * one scope: a toggle check, the mobile policy use case, the punch card refresh use case and a
 * menu availability check. GetMobilePolicyUseCase and RefreshPunchCardUseCase are themselves
 * requested from the scope, so their own bindings must be present before this use case can be
 * built.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsAsyncPunchEnabledUseCaseImpl
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [IsAsyncPunchEnabledUseCaseImpl].
 */
public class IsAsyncPunchEnabledUseCaseFactory :
    Function2<Scope, ParametersHolder, IsAsyncPunchEnabledUseCaseImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): IsAsyncPunchEnabledUseCaseImpl {
    // Lookups run in the order written. If one fails, the later ones are not attempted and no
    // instance is returned.
    val isToggleFeatureEnabledUseCase = scope.get<IsToggleFeatureEnabledUseCase>(IsToggleFeatureEnabledUseCase::class, null,
        null)
    val getMobilePolicyUseCase = scope.get<GetMobilePolicyUseCase>(GetMobilePolicyUseCase::class, null, null)
    val refreshPunchCardUseCase = scope.get<RefreshPunchCardUseCase>(RefreshPunchCardUseCase::class, null, null)
    val isMenuItemAvailableUseCase = scope.get<IsMenuItemAvailableUseCase>(IsMenuItemAvailableUseCase::class, null,
        null)
    // Arguments are positional, so they must keep the constructor's parameter order.
    return IsAsyncPunchEnabledUseCaseImpl(isToggleFeatureEnabledUseCase, getMobilePolicyUseCase, refreshPunchCardUseCase, isMenuItemAvailableUseCase)
  }
}
