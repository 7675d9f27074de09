// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A InitialHere tab.
 */
public class InitialHere extends TabBase {
    private String optional = null;
    private String scaleValue = null;

    public String getOptional() {
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public String getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(String scaleValue) {
        this.scaleValue = scaleValue;
    }
}
