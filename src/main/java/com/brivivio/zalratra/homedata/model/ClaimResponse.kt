/*
 * Carries a required name, with actionItems defaulting to zero and xMobileItemCode defaulting to
 * null.
 */
package com.brivivio.zalratra.homedata.model

data class ClaimResponse(
    val actionItems: Int = 0,
    val name: String,
    val xMobileItemCode: String? = null
)
