/*
 * Internal error with a caller-given message, so it gets the default Log category.
 */
package com.brivivio.zalratra.corepresentation.biometric

data class PromptError(
    override val message: String
) : InternalError(message)
