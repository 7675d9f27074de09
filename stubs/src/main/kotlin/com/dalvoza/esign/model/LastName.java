// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A LastName tab.
 */
public class LastName extends TabBase {
    private String value = null;

    public String getValue() {
        return value;
    }
}
