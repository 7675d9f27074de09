/*
 * Adapts a lifecycle pause-or-dispose result so that pausing the lifecycle or leaving composition
 * calls the view model's onPauseOrDispose.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class PauseOrDisposeEffect(
  private val scope: LifecycleResumePauseEffectScope,
  private val viewModel: PunchFlowViewModel
) : LifecyclePauseOrDisposeEffectResult {
  override fun runPauseOrOnDisposeEffect() = viewModel.onPauseOrDispose()
}
