/*
 * Adapts the screen contract's enroll handler into a plain no-argument function value.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

private class EnrollClickAction(private val contract: VestwellScreenContract) : () -> Unit {
    override fun invoke() = contract.onEnrollClick()
}
