/*
 * File-private click handler whose invoke does nothing when called.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

private object Preview7OnClick : () -> Unit {
    override fun invoke() {
    }
}
