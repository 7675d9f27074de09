/*
 * Declares a stateless singleton DomainError subtype, so every use shares one instance.
 */
package com.brivivio.zalratra.coredomain.usecases.error

object PunchNotAllowedInOfflineDomainError : DomainError()
