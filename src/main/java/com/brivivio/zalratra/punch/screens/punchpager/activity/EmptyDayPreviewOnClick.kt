/*
 * Click handler for the EmptyDay preview; invoking it does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object EmptyDayPreviewOnClick : () -> Unit {
    override fun invoke() {
    }
}
