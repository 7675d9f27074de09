package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.state.ToggleableState

/**
 * Singleton composable lambdas for the non-capturing composable lambdas in BatchCheckBox.kt.
 *
 * Each lambda is named `lambda${key}`, where `key` is the composable lambda's key.
 */
internal object `ComposableSingletons$BatchCheckBoxKt` {

  /**
   * Captures the composable lambda at BatchCheckBox.kt:59
   */
  internal val `lambda$1798278384`: @Composable() () -> Unit = {
        BatchCheckBox(true, false, {})
      }

  /**
   * Captures the composable lambda at BatchCheckBox.kt:65
   */
  internal val `lambda$1668711337`: @Composable() () -> Unit = {
        BatchCheckBox(false, false, {})
      }

  /**
   * Captures the composable lambda at BatchCheckBox.kt:71
   */
  internal val `lambda$1487185986`: @Composable() () -> Unit = {
        BatchTriStateCheckBox(ToggleableState.On, false, {})
      }

  /**
   * Captures the composable lambda at BatchCheckBox.kt:77
   */
  internal val `lambda$-357533022`: @Composable() () -> Unit = {
        BatchTriStateCheckBox(ToggleableState.Indeterminate, false, {})
      }

  /**
   * Captures the composable lambda at BatchCheckBox.kt:83
   */
  internal val `lambda$1040763374`: @Composable() () -> Unit = {
        BatchTriStateCheckBox(ToggleableState.Off, false, {})
      }
}
