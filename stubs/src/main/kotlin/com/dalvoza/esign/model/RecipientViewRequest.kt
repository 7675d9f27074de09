// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * Body of a request for a recipient's signing view URL.
 */
class RecipientViewRequest {
    var authenticationMethod: String? = null
    var clientUserId: String? = null
    var email: String? = null
    var recipientId: String? = null
    var returnUrl: String? = null
    var userId: String? = null
    var userName: String? = null
}
