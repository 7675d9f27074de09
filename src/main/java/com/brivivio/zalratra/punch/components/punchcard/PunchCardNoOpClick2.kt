/*
 * A () -> Unit singleton whose invoke has no effect.
 */
package com.brivivio.zalratra.punch.components.punchcard

internal object PunchCardNoOpClick2  : () -> Unit {
    override fun invoke() {}
}
