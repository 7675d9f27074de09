/*
 * Optional terms of use and e-sign agreement text, each defaulting to null.
 */
package com.brivivio.zalratra.coredomain.model

data class CommonContentData(
    val termsOfUse: String? = null,
    val esignAgreement: String? = null,
)
