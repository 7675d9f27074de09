// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * A URL that opens an envelope view (for example the signing ceremony) in a browser.
 */
class ViewUrl {
    val url: String? = null
}
