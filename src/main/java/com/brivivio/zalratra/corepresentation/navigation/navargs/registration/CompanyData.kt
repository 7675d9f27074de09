/*
 * Wraps a list of CompanyInfo entries as one java.io.Serializable value.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.registration

import java.io.Serializable

data class CompanyData(
    val companies: List<CompanyInfo>
): Serializable
