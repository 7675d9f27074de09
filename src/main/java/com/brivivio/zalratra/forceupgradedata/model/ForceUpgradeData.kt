/*
 * Carries OS and app upgrade state as one immutable value. Both dialog flags default to false.
 */
package com.brivivio.zalratra.forceupgradedata.model

/**
 * Day counts that are never set default to Long.MIN_VALUE, not zero.
 */
data class ForceUpgradeData(
    val osUpgradeDueDate: String = "",
    val osUpgradeMinSupportedVersion: String = "",
    val osUpgradeRemainingDays: Long = Long.MIN_VALUE,
    val appUpgradeRemainingDays: Long = Long.MIN_VALUE,
    val shouldShowAppUpgradeDialog: Boolean = false,
    val shouldShowOsUpgradeDialog: Boolean = false
)
