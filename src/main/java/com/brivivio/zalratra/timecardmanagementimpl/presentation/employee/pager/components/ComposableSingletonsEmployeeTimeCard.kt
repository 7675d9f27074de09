/*
 * Holds fixed composable lambdas for the employee time card. Two render EmployeeTimeCard with
 * preview data, a hidden add-action state, and reflection proxies that implement its two
 * contracts. The third draws the error callout for a failed time card approval inside an animated
 * visibility scope.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.AddActionContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState

import java.lang.reflect.Proxy

internal object ComposableSingletonsEmployeeTimeCard {
  /**
   * Each run builds new proxies, so every contract method the card calls goes to a
   * ContractPreviewInvocationHandler made for that interface. Each proxy uses its interface's own
   * class loader, so the cast back to that interface succeeds.
   */
  internal val lambda_179821353: @Composable () -> Unit = {
    EmployeeTimeCard(EmployeeTimeCardPreviewData.employeeTimeCard,
        Proxy.newProxyInstance(
          EmployeeTimeCardContract::class.java.classLoader,
          arrayOf(EmployeeTimeCardContract::class.java),
          ContractPreviewInvocationHandler(EmployeeTimeCardContract::class.java),
        ) as EmployeeTimeCardContract,
        Proxy.newProxyInstance(
          AddActionContract::class.java.classLoader,
          arrayOf(AddActionContract::class.java),
          ContractPreviewInvocationHandler(AddActionContract::class.java),
        ) as AddActionContract,
        AddActionState.Hidden)
  }

  /**
   * Same body and arguments as the lambda above, so both render an identical card with the
   * add-action state hidden.
   */
  internal val lambda_1934200099: @Composable () -> Unit = {
    EmployeeTimeCard(EmployeeTimeCardPreviewData.employeeTimeCard,
      Proxy.newProxyInstance(
        EmployeeTimeCardContract::class.java.classLoader,
        arrayOf(EmployeeTimeCardContract::class.java),
        ContractPreviewInvocationHandler(EmployeeTimeCardContract::class.java),
      ) as EmployeeTimeCardContract,
      Proxy.newProxyInstance(
        AddActionContract::class.java.classLoader,
        arrayOf(AddActionContract::class.java),
        ContractPreviewInvocationHandler(AddActionContract::class.java),
      ) as AddActionContract,
      AddActionState.Hidden)
  }

  /**
   * Runs with the AnimatedVisibilityScope as its receiver, so it can be used as animated content.
   * The error's text is resolved with asString() during composition and shown as an error callout
   * with the filled error icon, padded by the theme's xl spacing.
   */
  internal val lambda1733436627: @Composable AnimatedVisibilityScope.(EmployeeTimeCardUiState.Loaded.TimeCardApproveState.Error) -> Unit =
      { error ->
        PctyCallout(
          text = error.text.asString(),
          calloutType = CalloutType.Error(R.drawable.ic_error_white_filled),
          modifier = Modifier.padding(spacing.space_xl),
        )
      }
}
