/*
 * A parameterless action that does nothing when it is invoked.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PreviewNoOpAction3 : () -> Unit {
    override fun invoke() {}
}
