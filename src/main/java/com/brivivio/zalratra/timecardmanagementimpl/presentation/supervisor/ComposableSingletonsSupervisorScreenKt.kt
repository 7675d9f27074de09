/*
 * Holds composable lambdas kept as single shared instances. One draws a full-width linear progress
 * indicator, and four render SupervisorScreen in fixed states. Each screen lambda builds a
 * SupervisorViewModel.UiState by position. It then creates a SupervisorScreenContract through a
 * java.lang.reflect.Proxy whose calls go to ContractPreviewInvocationHandler, so no real contract
 * implementation is needed. The four states are loading, error, loaded with preview data, and
 * loaded with no grouped pay periods.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyLinearProgressIndicator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf

internal object ComposableSingletonsSupervisorScreenKt {
  /**
   * Needs an AnimatedVisibilityScope receiver to be invoked, so it can only serve as content of a
   * scope that supplies one; fillMaxWidth stretches the bar across the parent's width.
   */
  internal val lambda1725500445: @Composable AnimatedVisibilityScope.() -> Unit = {
    PctyLinearProgressIndicator(Modifier.fillMaxWidth())
  }

  /**
   * Loading state; the proxy contract is not remembered, so a new one is created each time this
   * lambda composes.
   */
  internal val lambda1037454938: @Composable () -> Unit = {
    val uiState = SupervisorViewModel.UiState(
        SupervisorViewModel.UiState.ScreenState.Loading,
        false,
        1,
        false,
        false,
    )
    // Preview contract whose calls are answered by ContractPreviewInvocationHandler
    val contract = Proxy.newProxyInstance(
        SupervisorScreenContract::class.java.classLoader,
        arrayOf<Class<*>>(SupervisorScreenContract::class.java),
        ContractPreviewInvocationHandler(SupervisorScreenContract::class.java),
    ) as SupervisorScreenContract
    SupervisorScreen(uiState, contract)
  }

  /**
   * Error state built with Error's default constructor arguments; apart from that it matches the
   * loading preview except the third argument is 0 instead of 1.
   */
  internal val lambda217597286: @Composable () -> Unit = {
    val uiState = SupervisorViewModel.UiState(
        SupervisorViewModel.UiState.ScreenState.Error(),
        false,
        0,
        false,
        false,
    )
    val contract = Proxy.newProxyInstance(
        SupervisorScreenContract::class.java.classLoader,
        arrayOf<Class<*>>(SupervisorScreenContract::class.java),
        ContractPreviewInvocationHandler(SupervisorScreenContract::class.java),
    ) as SupervisorScreenContract
    SupervisorScreen(uiState, contract)
  }

  /**
   * Loaded state whose content is employeeTimeCardHomePreviewData unchanged.
   */
  internal val lambda902070638: @Composable () -> Unit = {
    val uiState = SupervisorViewModel.UiState(
        SupervisorViewModel.UiState.ScreenState.Loaded(
            content = employeeTimeCardHomePreviewData,
        ),
        false,
        10,
        false,
        false,
    )
    val contract = Proxy.newProxyInstance(
        SupervisorScreenContract::class.java.classLoader,
        arrayOf<Class<*>>(SupervisorScreenContract::class.java),
        ContractPreviewInvocationHandler(SupervisorScreenContract::class.java),
    ) as SupervisorScreenContract
    SupervisorScreen(uiState, contract)
  }

  /**
   * Same loaded data, but copy replaces groupedPayPeriods with an empty persistent list, so the
   * screen draws no pay period groups while tasks and counts stay as in the preview data.
   */
  internal val lambda1790957223: @Composable () -> Unit = {
    val uiState = SupervisorViewModel.UiState(
        SupervisorViewModel.UiState.ScreenState.Loaded(
            content = employeeTimeCardHomePreviewData.copy(
                groupedPayPeriods = persistentListOf()
            ),
        ),
        false,
        10,
        false,
        false,
    )
    val contract = Proxy.newProxyInstance(
        SupervisorScreenContract::class.java.classLoader,
        arrayOf<Class<*>>(SupervisorScreenContract::class.java),
        ContractPreviewInvocationHandler(SupervisorScreenContract::class.java),
    ) as SupervisorScreenContract
    SupervisorScreen(uiState, contract)
  }
}
