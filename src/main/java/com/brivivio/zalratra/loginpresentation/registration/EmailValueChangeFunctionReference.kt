/*
 * Adapts CreatePasswordViewModel's email handler into a function value taking the new text.
 */
package com.brivivio.zalratra.loginpresentation.registration

private class EmailValueChangeFunctionReference(private val receiver: CreatePasswordViewModel) :
    (String) -> Unit {
    override fun invoke(value: String) = receiver.onEmailValueChange(value)
}
