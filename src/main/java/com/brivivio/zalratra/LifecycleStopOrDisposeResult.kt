/*
 * A stop-or-dispose effect result whose only work is casting the effect scope to a LifecycleOwner.
 * That cast throws ClassCastException if the scope is not one.
 */
package com.brivivio.zalratra

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

internal class LifecycleStopOrDisposeResult(private val scope: LifecycleStartStopEffectScope) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        val owner = scope as LifecycleOwner

        // Nothing to release on stop or dispose.
    }
}
