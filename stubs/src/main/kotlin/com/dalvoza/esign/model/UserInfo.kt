// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * A user as the REST API names one, for example an envelope's sender.
 */
class UserInfo {
    var email: String? = null
    var userId: String? = null
    var userName: String? = null
}
