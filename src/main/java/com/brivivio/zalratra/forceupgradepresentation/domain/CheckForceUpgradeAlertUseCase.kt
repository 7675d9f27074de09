/*
 * Refreshes the stored force-upgrade alert data, then decides which upgrade dialogs to flag.
 * invoke first asks whether a refresh is allowed, then has the repository fetch and save the alert
 * data. On success, validateAppForceUpgrade compares a fixed app version string and the device SDK
 * level against the saved thresholds. It then writes one ForceUpgradeData with the dialog flags
 * and the days remaining.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import com.brivivio.zalratra.coredata.model.UpgradeAlertEntity
import com.brivivio.zalratra.coredomain.usecases.DeviceInfoProvider
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.forceupgradedata.model.ForceUpgradeData
import com.brivivio.zalratra.forceupgradedata.repository.ForceUpgradeRepository

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil

class CheckForceUpgradeAlertUseCase(
    private val deviceInfoProvider: DeviceInfoProvider,
    private val forceUpgradeRepository: ForceUpgradeRepository,
    private val shouldRefreshForceUpgradeAlertDataUseCase: ShouldRefreshForceUpgradeAlertDataUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val timeProvider: TimeProvider,
) {

    suspend operator fun invoke(forceRefresh: Boolean) {
        // When a refresh is not allowed, nothing is fetched and the stored ForceUpgradeData is
        // left untouched.
        if (!shouldRefreshForceUpgradeAlertDataUseCase()) return

        // The repository is told whether to use mock alert data.
        val mockForceUpgradeAlertData = isFeatureFlagEnabledUseCase(FeatureFlag.MockForceUpgradeAlertData)

        val result = forceUpgradeRepository.checkForceUpgradeAlertAndSave(
            forceRefresh,
            mockForceUpgradeAlertData,
        )

        // On failure nothing is written, so earlier dialog flags stay as they were.
        if (result.isSuccess) {
            val forceUpgradeAlertData = result.getOrThrow()
            validateAppForceUpgrade(forceUpgradeAlertData)
        }
    }

    private fun validateAppForceUpgrade(
        savedForceUpgradeAlertData: ForceUpgradeAlertEntity,
    ) {
        val appVersionUpgrade = savedForceUpgradeAlertData.appVersionUpgrade
        // An upgrade is needed only when the fixed version is strictly older. Against "26.4" the
        // result is -1, so the dialog is considered; against "26.3.5" it is 0.
        val appUpgradeNeeded = versionCompare("26.3.5", appVersionUpgrade.lastComparedVersion) == -1

        val osVersionUpgrade = savedForceUpgradeAlertData.osVersionUpgrade
        // The SDK int is compared as a one-part version, so 33 against "34" gives -1, and 34
        // against "34.1" also gives -1 because the missing part counts as 0.
        val osUpgradeNeeded = versionCompare(
            deviceInfoProvider.sdkInt.toString(),
            osVersionUpgrade.minOsVersion
        ) == -1

        // Starts from the defaults, so any field not set below is saved with its default value.
        var data = ForceUpgradeData()

        if (appUpgradeNeeded) {
            // daysUntil is positive only while the due date lies ahead of today.
            val appDueDate = timeProvider.getLocalDate().daysUntil(
                LocalDate.parse(appVersionUpgrade.dueDate)
            )

            // On or after the due date (0 or fewer days) no app dialog is flagged, even if the
            // minimum gap has passed.
            if (appVersionUpgrade.isLastShownTimeOld() && appDueDate > 0) {
                data = data.copy(
                    appUpgradeRemainingDays = appDueDate.toLong(),
                    shouldShowAppUpgradeDialog = true
                )
            }
        }

        if (osUpgradeNeeded) {
            val osDueDate = timeProvider.getLocalDate().daysUntil(
                LocalDate.parse(osVersionUpgrade.dueDate)
            )

            if (osVersionUpgrade.isLastShownTimeOld() && osDueDate > 0) {

                // copy keeps any app fields set above, so both dialogs can be flagged at once.
                data = data.copy(
                    osUpgradeDueDate = osVersionUpgrade.dueDate,
                    osUpgradeMinSupportedVersion = osVersionUpgrade.minOsVersion,
                    osUpgradeRemainingDays = osDueDate.toLong(),
                    shouldShowOsUpgradeDialog = true
                )
            }
        }

        // Saved even when neither upgrade is needed.
        forceUpgradeRepository.updateForceUpgradeData(data)
    }

    private fun UpgradeAlertEntity.isLastShownTimeOld(): Boolean {
        // Wraps the stored timestamp in a TimeProvider so the same extension turns it into a UTC
        // date. Example: shown on day 10, today is day 13, minimumDaysBetween is 3; 3 >= 3 is
        // true.
        val lastTimeAlertWasShown = TimeProvider { lastTimeShownTimestamp }.getLocalDate(TimeZone.UTC)
        return lastTimeAlertWasShown.daysUntil(timeProvider.getLocalDate(TimeZone.UTC)) >= minimumDaysBetween
    }

    // Compares dot-separated version strings; any parse failure counts as equal.
    internal fun versionCompare(x: String, y: String): Int {
        return try {
            when {
                (x == y) -> 0
                else -> {
                    val xParts = x.split('.').map { it.toInt() }
                    val yParts = y.split('.').map { it.toInt() }

                    val length = maxOf(xParts.size, yParts.size)

                    // The first differing part decides. For "26.3.5" against "26.10", 3 < 10 gives
                    // -1.
                    for (i in 0 until length) {
                        val xi = xParts.getOrElse(i) { 0 }
                        val yi = yParts.getOrElse(i) { 0 }

                        if (xi != yi) {
                            return if (xi < yi) -1 else 1
                        }
                    }
                    return 0
                }
            }
        } catch (_: Exception) {
            0
        }
    }
}
