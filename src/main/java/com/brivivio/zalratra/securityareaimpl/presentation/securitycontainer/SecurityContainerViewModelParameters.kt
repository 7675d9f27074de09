/*
 * Carries the route to classify and an optional override that, when set, bypasses that
 * classification.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.securitycontainer

import com.brivivio.zalratra.corepresentation.navigation.SecurityAreaTypeOverride

data class SecurityContainerViewModelParameters(
    val route: String,
    val securityAreaTypeOverride: SecurityAreaTypeOverride? = null,
)
