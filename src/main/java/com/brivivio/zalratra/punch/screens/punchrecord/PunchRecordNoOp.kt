/*
 * Stateless singleton callback that does nothing; the event collector passes it as the snackbar's
 * dismiss handler.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

internal object PunchRecordNoOp : () -> Unit {
    override fun invoke() = Unit
}
