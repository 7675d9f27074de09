/*
 * First action handler for PunchPreview; invoking it does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPreviewOnFirstAction : () -> Unit {
    override fun invoke() {
    }
}
