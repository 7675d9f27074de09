/*
 * Second action handler for PunchPreview; invoking it does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPreviewOnSecondAction : () -> Unit {
    override fun invoke() {
    }
}
