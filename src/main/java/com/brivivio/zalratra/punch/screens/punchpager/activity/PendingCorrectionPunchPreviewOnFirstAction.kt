/*
 * First action handler for the pending-correction preview; invoking it does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PendingCorrectionPunchPreviewOnFirstAction : () -> Unit {
    override fun invoke() {
    }
}
