/*
 * Hands a screen a navigation result from a test: each composition reads [value], and once it
 * gives a non-null value, that value reaches the listener as NavResult.Value.
 */
package com.brivivio.zalratra.testsupport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec

/** A picker or detail destination that comes back with [value] once it holds one. */
class Picked<D : DestinationSpec<*>, R>(private val value: () -> R?) : ResultRecipient<D, R> {
    @Composable
    override fun onNavResult(listener: (NavResult<R>) -> Unit) {
        val picked = value()
        // Keyed on the value, the effect runs again only when it changes: null to "A" sends "A"
        // once, and later recompositions with "A" send nothing more.
        LaunchedEffect(picked) { picked?.let { listener(NavResult.Value(it)) } }
    }

    /**
     * Only onNavResult delivers the value; this one does nothing.
     */
    @Composable
    @Deprecated("Replaced by onNavResult in the library")
    override fun onResult(listener: (R) -> Unit) = Unit
}
