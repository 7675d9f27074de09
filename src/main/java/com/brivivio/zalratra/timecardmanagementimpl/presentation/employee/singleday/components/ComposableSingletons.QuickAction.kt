/*
 * Holds two preview lambdas for QuickAction, one per ResolveAction, each with a no-op click
 * handler. Approve is shown with its label and Deny without, so the pair covers both values of
 * showLabel.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction

/** Preview content for [QuickAction], kept as composable lambda singletons. */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$QuickActionKt` {
  /**
   * Created once, on first use of the object, as an untracked composable lambda instance. It is
   * cast to the Composer-and-Int function shape.
   */
  internal val `lambda$1657070929`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1657070929, false) @Composable {
      QuickAction(
          action = EntryQuickAction.ResolveAction.Approve,
          onClick = {},
          showLabel = true
      )
  } as Function2<Composer, Int, Unit>

  internal val `lambda$1464328117`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1464328117, false) @Composable {
      // Differs from the Approve preview in both the action and showLabel.
      QuickAction(
          action = EntryQuickAction.ResolveAction.Deny,
          onClick = {},
          showLabel = false
      )
  } as Function2<Composer, Int, Unit>

}
