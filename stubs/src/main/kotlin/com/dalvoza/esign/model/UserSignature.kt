// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * One of a user's adopted signatures; isDefault is "true" for the one used by default.
 */
class UserSignature {
    val isDefault: String? = null
    val signatureId: String? = null
    val signature150ImageId: String? = null
    val initials150ImageId: String? = null
}
