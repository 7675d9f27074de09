/*
 * Gives a screen under test a result recipient whose listeners are never called, through both the
 * current and the deprecated callback.
 */
package com.brivivio.zalratra.testsupport

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec

/** The result recipient of a screen that never returns a result. */
class NoResults<D : DestinationSpec<*>, R> : ResultRecipient<D, R>, OpenResultRecipient<R> {
    /**
     * The listener is dropped, so no result ever reaches the screen.
     */
    @Composable
    override fun onNavResult(listener: (NavResult<R>) -> Unit) = Unit

    /**
     * Still overridden because both interfaces declare it; it does nothing either.
     */
    @Composable
    @Deprecated("Deprecated in the library")
    override fun onResult(listener: (R) -> Unit) = Unit
}
