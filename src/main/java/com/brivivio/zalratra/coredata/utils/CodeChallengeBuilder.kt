/*
 * Produces a PKCE verifier and challenge: 32 secure random bytes become a 43-character URL-safe
 * verifier once the single '=' is stripped.
 */
package com.brivivio.zalratra.coredata.utils

import java.security.MessageDigest
import java.security.SecureRandom

class CodeChallengeBuilder {
    fun generateCodeVerifier(): String = ByteArray(32).apply {
        SecureRandom().nextBytes(this)
    }.toBase64String().safeUrlBase64()

    /**
     * Hashes the verifier's ASCII bytes with SHA-256 and encodes the 32-byte digest the same way,
     * again giving 43 characters.
     */
    fun generateCodeChallenge(codeVerifier: String): String {
        val bytes = codeVerifier.toByteArray(Charsets.US_ASCII)
        val digest = MessageDigest.getInstance("SHA-256").apply {
            update(bytes, 0, bytes.size)
        }.digest()
        return digest.toBase64String().safeUrlBase64()
    }
}
