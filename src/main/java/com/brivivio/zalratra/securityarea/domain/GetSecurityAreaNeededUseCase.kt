package com.brivivio.zalratra.securityarea.domain

/**
 * Determines which security area, if any, is needed for the given route.
 */
fun interface GetSecurityAreaNeededUseCase : suspend (String?) -> SecurityAreaType
