/*
 * Defines the internal error raised when a crypto object is null.
 */
package com.brivivio.zalratra.corepresentation.biometric

data object CryptoError : InternalError(message = "Crypto object is null")
