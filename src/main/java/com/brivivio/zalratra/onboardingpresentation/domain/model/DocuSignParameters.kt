package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * DocuSignParameters is the model class holding the parameters of a DocuSign envelope.
 */
data class DocuSignParameters(
    val jobId: String,
    val url: String,
    val envelopeId: String,
)
