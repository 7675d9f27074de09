/*
 * Tells whether the required upgrade is for the operating system or for the app itself.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain.model

internal enum class ForceUpgradeType { Os, App }
