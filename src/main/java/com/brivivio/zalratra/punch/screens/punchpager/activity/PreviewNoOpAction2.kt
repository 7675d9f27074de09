/*
 * A parameterless action that does nothing when it is invoked.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PreviewNoOpAction2 : () -> Unit {
    override fun invoke() {}
}
