/*
 * A singleton Throwable with no message or cause. Being a data object, every reference to it is
 * the same instance.
 */
package com.brivivio.zalratra.qaimpl.domain.usecases

data object InvalidForceUpgradeVersionFormatError : Throwable()
