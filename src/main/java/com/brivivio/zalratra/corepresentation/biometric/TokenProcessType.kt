/*
 * Distinguishes whether a token is being encrypted or decrypted.
 */
package com.brivivio.zalratra.corepresentation.biometric

enum class TokenProcessType {
    Encryption,
    Decryption,
}
