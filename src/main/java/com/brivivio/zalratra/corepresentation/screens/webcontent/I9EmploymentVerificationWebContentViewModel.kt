package com.brivivio.zalratra.corepresentation.screens.webcontent

private const val EXIT_PATH = "/onboarding/m/i9/eligibility/exit"
/**
 * Stored without a leading '?'.
 */
private const val SUBMIT_QUERY = "submit=true"
