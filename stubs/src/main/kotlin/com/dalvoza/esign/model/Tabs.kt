// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * A recipient's tabs, one list per tab type.
 */
class Tabs {
    var initialHereTabs: List<InitialHere>? = null
    var signHereTabs: List<SignHere>? = null
}
