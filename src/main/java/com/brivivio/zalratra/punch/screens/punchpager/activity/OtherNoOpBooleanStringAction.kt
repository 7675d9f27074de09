/*
 * Takes a Boolean and a String, ignores both, and does nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object OtherNoOpBooleanStringAction : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) {}
}
