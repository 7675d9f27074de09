/*
 * No-op onAddActivityClick handler that takes no arguments and returns Unit.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda45 : Function0<Unit> {
    override fun invoke() {
    }
}
