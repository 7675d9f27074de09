/*
 * First action handler for the unflagged missing-punch preview; does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object MissingPunchPreviewOnFirstAction : () -> Unit {
    override fun invoke() {
    }
}
