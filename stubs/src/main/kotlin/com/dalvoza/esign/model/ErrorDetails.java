// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * An error the server reports for one item of a request.
 */
public class ErrorDetails {
    private String message = null;

    public String getMessage() {
        return message;
    }
}
