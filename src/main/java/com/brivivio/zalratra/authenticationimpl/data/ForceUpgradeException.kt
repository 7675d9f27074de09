/*
 * Exception for a required upgrade, whose message defaults unless the caller passes one.
 */
package com.brivivio.zalratra.authenticationimpl.data

class ForceUpgradeException(
  override val message: String = "Force upgrade is needed"
) : Exception()
