/*
 * Holds composable lambdas that each render PagerDay once for one DayState variant on the shared
 * preview date, with an empty lambda as the second argument. They cover placeholder, error,
 * correction, approved, plain, pending and pay-type days.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState

internal object ComposableSingletonsPagerDay {
  internal val lambda1154622349: @Composable () -> Unit = {
    PagerDay(dayState = DayState.Placeholder(PreviewData.date), {})
  }

  /**
   * This lambda and the next differ only in the number passed, 8.0 here and 0.0 there, so an error
   * day is rendered with a nonzero and a zero value.
   */
  internal val lambda_157163102: @Composable () -> Unit = {
    PagerDay(
      dayState = DayState.Working.Error(PreviewData.date, 8.0, true),
      {},
    )
  }

  internal val lambda_49741340: @Composable () -> Unit = {
    PagerDay(
      dayState = DayState.Working.Error(PreviewData.date, 0.0, true),
      {},
    )
  }

  internal val lambda2103656482: @Composable () -> Unit = {
    PagerDay(
      dayState = DayState.Working.Correction(PreviewData.date, 8.0, true),
      {},
    )
  }

  /**
   * Differs from the lambda above only in the final flag, so a correction day is rendered with
   * both values of that boolean.
   */
  internal val lambda_950329309: @Composable () -> Unit = {
    PagerDay(
      dayState = DayState.Working.Correction(PreviewData.date, 8.0, false),
      {},
    )
  }

  /**
   * Uses 34.97, a non-round two-decimal value, unlike the 8.0 passed to the other working days.
   */
  internal val lambda613730043: @Composable () -> Unit = {
    PagerDay(
      dayState = DayState.Working.Approved(PreviewData.date, 34.97, true),
      {},
    )
  }

  internal val lambda1207357924: @Composable () -> Unit = {
    PagerDay(
      dayState = DayState.Working.Plain(PreviewData.date, 8.0, true),
      {},
    )
  }

  internal val lambda637176660: @Composable () -> Unit = {
    PagerDay(
      dayState = DayState.Working.Pending(PreviewData.date, 8.0, false),
      {},
    )
  }

  internal val lambda_470054052: @Composable () -> Unit = {
    PagerDay(
      dayState = DayState.Working.PayType(PreviewData.date, 8.0, true),
      {},
    )
  }
}
