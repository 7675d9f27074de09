/*
 * A shared no-argument callback object that does nothing when it is called.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

private object PreviewNoOpCallback2 : () -> Unit {
    override fun invoke() {}
}
