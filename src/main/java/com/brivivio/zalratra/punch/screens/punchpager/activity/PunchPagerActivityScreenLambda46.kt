/*
 * No-op onMissingPunchDismiss handler that takes no arguments and returns Unit.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda46 : Function0<Unit> {
    override fun invoke() {
    }
}
