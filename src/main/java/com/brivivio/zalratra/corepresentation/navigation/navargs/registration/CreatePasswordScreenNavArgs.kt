/*
 * Pairs a code verification id with the CompanyInfo it goes with.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.registration

data class CreatePasswordScreenNavArgs(
    val codeVerificationId: Int,
    val data: CompanyInfo,
)
