/*
 * Adapts CreatePasswordViewModel's close handler into a plain no-argument function value.
 */
package com.brivivio.zalratra.loginpresentation.registration

private class CloseButtonFunctionReference(private val receiver: CreatePasswordViewModel) :
    () -> Unit {
    override fun invoke() = receiver.onCloseButtonClick()
}
