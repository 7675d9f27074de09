/*
 * Signals that a punch is not allowed.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

object PunchNotAllowedDomainError : DomainError()
