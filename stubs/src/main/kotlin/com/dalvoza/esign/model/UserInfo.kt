// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * A user as the REST API names one, for example an envelope's sender.
 */
class UserInfo {
    val email: String? = null
    val userId: String? = null
    val userName: String? = null
}
