// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A FirstName tab.
 */
public class FirstName extends TabBase {
    private String value = null;

    public String getValue() {
        return value;
    }
}
