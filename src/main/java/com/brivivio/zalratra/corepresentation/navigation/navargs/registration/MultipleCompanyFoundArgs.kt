/*
 * Pairs a code verification id with a CompanyData list of companies.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.registration

data class MultipleCompanyFoundArgs(
    val codeVerificationId: Int,
    val companyData: CompanyData,
)
