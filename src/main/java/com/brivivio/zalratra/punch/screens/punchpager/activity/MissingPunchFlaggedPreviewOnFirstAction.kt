/*
 * First action handler for the flagged missing-punch preview; does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object MissingPunchFlaggedPreviewOnFirstAction : () -> Unit {
    override fun invoke() {
    }
}
