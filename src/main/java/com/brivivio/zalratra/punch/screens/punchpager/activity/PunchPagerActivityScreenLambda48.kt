/*
 * No-op onPunchDismiss handler; invoking it has no effect at all.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda48 : Function0<Unit> {
    override fun invoke() {
    }
}
