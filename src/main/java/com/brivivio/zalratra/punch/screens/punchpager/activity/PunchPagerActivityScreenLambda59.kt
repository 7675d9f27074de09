/*
 * Singleton Function2 taking a Boolean and a String, both ignored by invoke.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda59 : Function2<Boolean, String, Unit> {
    override fun invoke(p1: Boolean, p2: String) {
    }
}
