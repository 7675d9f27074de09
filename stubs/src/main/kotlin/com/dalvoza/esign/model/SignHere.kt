// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * A SignHere tab: where on which page of which document the recipient acts.
 */
class SignHere {
    var documentId: String? = null
    var pageNumber: String? = null
    var recipientId: String? = null
    var tabId: String? = null
    var tabLabel: String? = null
    var xPosition: String? = null
    var yPosition: String? = null
}
