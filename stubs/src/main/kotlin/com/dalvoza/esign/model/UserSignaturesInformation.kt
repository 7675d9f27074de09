// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * The list of a user's adopted signatures.
 */
class UserSignaturesInformation {
    val userSignatures: kotlin.collections.List<UserSignature>? = null
}
