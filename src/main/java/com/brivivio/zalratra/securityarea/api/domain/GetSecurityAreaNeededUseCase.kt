/*
 * A suspending function type that maps a String to the SecurityAreaType it needs.
 */
package com.brivivio.zalratra.securityarea.api.domain

public interface GetSecurityAreaNeededUseCase : suspend (String) -> SecurityAreaType
