/*
 * Adapts CreatePasswordViewModel's password handler into a function value taking the new text.
 */
package com.brivivio.zalratra.loginpresentation.registration

private class PasswordValueChangeFunctionReference(private val receiver: CreatePasswordViewModel) :
    (String) -> Unit {
    override fun invoke(value: String) = receiver.onPasswordValueChange(value)
}
