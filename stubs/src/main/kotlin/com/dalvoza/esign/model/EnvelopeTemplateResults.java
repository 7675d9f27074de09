// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

import java.util.List;

/**
 * One page of a template search: the templates, this page's size and the total match count.
 */
public class EnvelopeTemplateResults {
    private List<EnvelopeTemplate> envelopeTemplates = null;
    private String resultSetSize = null;
    private String totalSetSize = null;

    public List<EnvelopeTemplate> getEnvelopeTemplates() {
        return envelopeTemplates;
    }

    public String getResultSetSize() {
        return resultSetSize;
    }

    public String getTotalSetSize() {
        return totalSetSize;
    }
}
