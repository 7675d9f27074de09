// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * One of a user's adopted signatures; isDefault is "true" for the one used by default.
 */
class UserSignature {
    var isDefault: String? = null
    var signatureId: String? = null
    var signatureName: String? = null
    var signature150ImageId: String? = null
    var initials150ImageId: String? = null
}
