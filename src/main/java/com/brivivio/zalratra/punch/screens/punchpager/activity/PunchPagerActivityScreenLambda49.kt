/*
 * No-op onUpdateClick handler that ignores both its Boolean and String arguments.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda49 : Function2<Boolean, String, Unit> {
    override fun invoke(p1: Boolean, p2: String) {
    }
}
