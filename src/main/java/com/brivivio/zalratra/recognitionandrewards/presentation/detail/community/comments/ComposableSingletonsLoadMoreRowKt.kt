/*
 * Provides three LoadMoreRow samples, one each for the Error, Idle(8) and Loading states, all with
 * empty click handlers so the row draws without any real actions.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.runtime.Composable

/**
 * Each lambda lives in this singleton, so all uses share one instance.
 */
object `ComposableSingletons$LoadMoreRowKt` {
  /**
   * Error state.
   */
  internal val `lambda$_2107501742`: @Composable () -> Unit =
      {
      LoadMoreRow(
        onLoadMoreClick = {},
        onRetryClick = {},
        state = LoadMoreState.Error,
      )
    }

  /**
   * Idle state.
   */
  internal val `lambda$_1212709806`: @Composable () -> Unit =
      {
      LoadMoreRow(
        onLoadMoreClick = {},
        onRetryClick = {},
        state = LoadMoreState.Idle(8),
      )
    }

  /**
   * Loading state.
   */
  internal val `lambda$1320319238`: @Composable () -> Unit =
      {
      LoadMoreRow(
        onLoadMoreClick = {},
        onRetryClick = {},
        state = LoadMoreState.Loading,
      )
    }
}
