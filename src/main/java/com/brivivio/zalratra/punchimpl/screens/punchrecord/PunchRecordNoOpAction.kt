/*
 * Callable that does nothing; the event collector uses it as the snackbar dismiss handler.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal object PunchRecordNoOpAction : () -> Unit
{
    override fun invoke() = Unit
}
