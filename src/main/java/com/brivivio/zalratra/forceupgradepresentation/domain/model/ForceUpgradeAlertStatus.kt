/*
 * Sealed alert states, either an app upgrade with days remaining or an OS upgrade with a due date
 * and minimum version as strings.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain.model

sealed interface ForceUpgradeAlertStatus {
    data class ForceAppUpgradeAlert(val remainingDays: Long) : ForceUpgradeAlertStatus
    data class ForceOsUpgradeAlert(
        val dueDate: String,
        val minOsVersion: String,
    ) : ForceUpgradeAlertStatus
}
