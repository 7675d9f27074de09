/*
 * Holds two fixed composable lambdas. Each renders ErrorContent with a hard-coded Error state and
 * empty callbacks, so actions and error-hide events do nothing. The two differ only in whether the
 * state reports manual entry.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.compose.runtime.Composable

@Suppress("KotlinNoActualForExpect", "ktlint:standard:function-naming")
object `ComposableSingletons$ObdaviaHomeScreenImplKt` {
  internal val `lambda$390621636`: @Composable () -> Unit =
    @Composable {
      ErrorContent(
        state =
          ObdaviaHomeViewModel.UiState.Error(
            isLoadingData = false,
            hasEnteredManually = false,
            isOffline = false,
            isClosingNavigation = true,
          ),
        onAction = {},
        hideErrorMessage = {},
        onHideErrorProcessed = {},
      )
    }

  /**
   * Matches the lambda above except that hasEnteredManually is true, so ErrorContent receives the
   * manually-entered form of the error state.
   */
  internal val `lambda$-878210068`: @Composable () -> Unit =
    @Composable {
      ErrorContent(
        state =
          ObdaviaHomeViewModel.UiState.Error(
            isLoadingData = false,
            hasEnteredManually = true,
            isOffline = false,
            isClosingNavigation = true,
          ),
        onAction = {},
        hideErrorMessage = {},
        onHideErrorProcessed = {},
      )
    }
}
