/*
 * A shared no-argument callback object that performs no work when invoked.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

private object PreviewNoOpCallback4 : () -> Unit {
    override fun invoke() {}
}
