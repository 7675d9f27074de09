/*
 * UI model of a DocuSign document with a required id and an optional display name.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model.docusign

data class DocuSignDocUi(
    val id: String,
    val name: String?,
)
