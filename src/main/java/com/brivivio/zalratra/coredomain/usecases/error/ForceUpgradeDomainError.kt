package com.brivivio.zalratra.coredomain.usecases.error

/**
 * Error thrown when the version of the app does not meet the minimum version requirement.
 */
object ForceUpgradeDomainError : DomainError()
