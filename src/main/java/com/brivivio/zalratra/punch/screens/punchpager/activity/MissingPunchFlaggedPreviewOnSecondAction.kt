/*
 * Second action handler for the flagged missing-punch preview; does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object MissingPunchFlaggedPreviewOnSecondAction : () -> Unit {
    override fun invoke() {
    }
}
