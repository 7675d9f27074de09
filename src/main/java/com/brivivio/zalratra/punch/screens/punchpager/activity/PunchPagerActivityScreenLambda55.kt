/*
 * Singleton Function0 whose invoke takes nothing, does nothing and returns Unit.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda55 : Function0<Unit> {
    override fun invoke() {
    }
}
