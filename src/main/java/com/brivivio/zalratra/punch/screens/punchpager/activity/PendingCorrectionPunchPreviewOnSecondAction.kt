/*
 * Second action handler for the pending-correction preview; invoking it does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PendingCorrectionPunchPreviewOnSecondAction : () -> Unit {
    override fun invoke() {
    }
}
