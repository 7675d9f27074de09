package com.dalvoza.androidsdk.util

import com.dalvoza.androidsdk.dsmodels.DSDocument

/**
 * Utility class for Envelop and Templates
 */
object EnvelopeUtils {

    /**
     * Check whether an Envelope or Template have any non-inline supplemental documents to sign is needed
     *
     * @param documents: Documents list to check supplemental docs in.
     * @return boolean value whether an Envelope or Template have any non-inline supplemental documents to sign is needed
     */
    fun hasSupplementalDoc(documents: List<DSDocument>?): Boolean {
        documents?.forEach {
            // A null display counts as inline. Only an explicit non-inline value such as MODAL
            // returns true. A null or empty list returns false.
            if (it.display != null && it.display != Display.INLINE) return true
        }
        return false
    }
}
