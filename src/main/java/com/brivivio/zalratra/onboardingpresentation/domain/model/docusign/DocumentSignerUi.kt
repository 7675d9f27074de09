/*
 * Signer UI model whose id, document URL and redirect URL suffix are all non-null.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model.docusign

data class DocumentSignerUi(
    val id: String,
    val documentUrl: String,
    val redirectUrlSuffix: String,
)
