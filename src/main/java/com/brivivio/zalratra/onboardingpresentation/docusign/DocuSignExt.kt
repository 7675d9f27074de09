/*
 * Returns the DocuSign singleton once it is initialized, and null instead of throwing when
 * getInstance reports that it is not initialized.
 */
package com.brivivio.zalratra.onboardingpresentation.docusign

import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.exceptions.DocuSignNotInitializedException
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
@Suppress("SwallowedException")
fun DocuSign.Companion.getInstanceOrNull(): DocuSign? {
    return try {
        getInstance()
    } catch (e: DocuSignNotInitializedException) {
        null
    }
}
