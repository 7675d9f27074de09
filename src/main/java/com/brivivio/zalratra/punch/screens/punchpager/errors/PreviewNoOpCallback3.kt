/*
 * A shared no-argument callback object whose invoke has an empty body.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

private object PreviewNoOpCallback3 : () -> Unit {
    override fun invoke() {}
}
