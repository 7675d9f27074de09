/*
 * Request payload holding a single acknowledgement id string.
 */
package com.brivivio.zalratra.logindata.model

data class TermsAndConditionsRequest(
    val ackId: String,
)
