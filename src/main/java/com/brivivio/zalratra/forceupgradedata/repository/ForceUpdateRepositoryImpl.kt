/*
 * Keeps the force-upgrade state and the upgrade-alert settings in step with the common settings
 * from the server. checkForceUpgrade reads the settings and pushes a yes/no force-upgrade decision
 * into a replaying shared flow. checkForceUpgradeAlertAndSave maps the server's alert settings
 * onto the entity saved in user settings, and writes it back only when the compared fields
 * changed. A separate StateFlow of ForceUpgradeData is only replaced or partly reset through the
 * update and reset methods.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.coredata.model.AppUpgradeAlertEntity
import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import com.brivivio.zalratra.coredata.model.OsUpgradeAlertEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSettingsDataDto
import com.brivivio.zalratra.coredata.model.nextgenapi.UpgradeAlertSettingsDto
import com.brivivio.zalratra.coredata.repository.CommonSettingsRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.forceupgradedata.model.ForceUpgradeData
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ForceUpdateRepositoryImpl(
    private val commonSettingsRepository: CommonSettingsRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val timeProvider: TimeProvider,
) : ForceUpgradeRepository, UserSessionScope {

    /**
     * Starts from a default ForceUpgradeData, so collectors always get a value, even before any
     * update.
     */
    private val _forceUpgradeDataFlow = MutableStateFlow(ForceUpgradeData())
    override fun getForceUpgradeDataFlow(): StateFlow<ForceUpgradeData> = _forceUpgradeDataFlow
    /**
     * With replay = 1, a late collector receives only the latest decision, and no value exists
     * until the first emit.
     */
    private val _needsForceUpgradeFlow = MutableSharedFlow<Boolean>(replay = 1)
    override fun getNeedsForceUpgradeFlow(): Flow<Boolean> = _needsForceUpgradeFlow

    /**
     * The trace is completed only when getSettings returns. If it throws, the trace is cancelled
     * and the exception is rethrown to the caller.
     */
    override suspend fun checkForceUpgrade(forceRefresh: Boolean) {
        PerformanceMonitor.startTraces(
            Trace.AppStart.CheckForceUpdate,
            true,
            parent = Trace.AppStart,
        )
        try {
            commonSettingsRepository.getSettings(forceRefresh).also { commonSettingsResult ->
                if (commonSettingsResult.isSuccess) {
                    setCommonSettings(commonSettingsResult.getOrThrow().data)
                }

                // For a Result, a success has no exception, so exactly one of the two branches
                // emits. A failed fetch resolves to false, so collectors are not left waiting for
                // a decision.
                if (commonSettingsResult.exceptionOrNull() != null) {
                    _needsForceUpgradeFlow.emit(false)
                }
            }
        } catch (e: Exception) {
            PerformanceMonitor.cancelTrace(Trace.AppStart.CheckForceUpdate)
            throw e
        }
        PerformanceMonitor.completeTrace(Trace.AppStart.CheckForceUpdate)
    }

    private suspend fun setCommonSettings(commonSettingsDataDto: CommonSettingsDataDto) {
        val shouldForceUpgrade = commonSettingsDataDto.forceUpgradedCheckSettings.shouldForceUpgrade
        _needsForceUpgradeFlow.emit(shouldForceUpgrade)
    }

    /**
     * Forces the decision to true whatever the settings said, and it replaces the replayed value
     * for later collectors.
     */
    override suspend fun setForceUpgradeNeeded() {
        _needsForceUpgradeFlow.emit(true)
    }

    override suspend fun checkForceUpgradeAlertAndSave(
        forceRefresh: Boolean,
        isMockedDataEnabled: Boolean,
    ): Result<ForceUpgradeAlertEntity> {

        // The fetch failure is returned at once as the method's own failure, and nothing is read
        // from or written to user settings.
        val upgradeAlertSettingsResult = commonSettingsRepository
            .getSettings(forceRefresh, isMockedDataEnabled)
            .map { commonSettings ->
                commonSettings
                    .data
                    .forceUpgradedCheckSettings
                    .upgradeAlertSettings
            }

        val upgradeAlertSettings = upgradeAlertSettingsResult.getOrElse {
            return Result.failure(it)
        }

        val currentSavedForceUpgradeAlertEntity = userSettingsRepository.getForceUpgradeAlertEntity()
        // The last-shown timestamps come from the saved entity, so refreshing the server values
        // does not reset when each alert was last shown.
        val mappedForceUpgradeAlertEntity =
            upgradeAlertSettings.toForceUpgradeAlertData(currentSavedForceUpgradeAlertEntity)

        when {
            shouldSaveForceUpgradeData(upgradeAlertSettings) -> {
                // For real data, the copy keeps both sub-entities and puts timeProvider.now() into
                // the entity's third constructor property. Mocked data is saved without that fresh
                // time.
                val updatedForceUpgradeEntity = if (!isMockedDataEnabled) {
                    mappedForceUpgradeAlertEntity.copy(
                        mappedForceUpgradeAlertEntity.appVersionUpgrade,
                        mappedForceUpgradeAlertEntity.osVersionUpgrade,
                        timeProvider.now(),
                    )
                } else {
                    mappedForceUpgradeAlertEntity
                }

                userSettingsRepository.setForceUpgradeAlertEntity(updatedForceUpgradeEntity)
            }
        }

        // The mapped entity is returned whether or not a save happened.
        return Result.success(mappedForceUpgradeAlertEntity)
    }

    // If the upgrade values match the saved ones, we don't need to save them again
    private suspend fun shouldSaveForceUpgradeData(upgradeAlertSettings: UpgradeAlertSettingsDto): Boolean {

        // Reads the saved entity again, separately from the read in checkForceUpgradeAlertAndSave.
        val forceUpgradeAlertEntity = userSettingsRepository.getForceUpgradeAlertEntity()

        with(upgradeAlertSettings) {
            // App version alert
            val appUpgradeAlertQualifyingVersion = upgrade.qualifyingVersion
            val appUpgradeAlertQualifyingDueDate = upgrade.dueDate
            val appUpgradeAlertQualifyingToastFrequency = upgrade.toast.frequency

            val appUpgradeAlertSavedQualifyingVersion =
                forceUpgradeAlertEntity.appVersionUpgrade.lastComparedVersion
            val appUpgradeAlertSavedQualifyingDueDate = forceUpgradeAlertEntity.appVersionUpgrade.dueDate
            val appUpgradeAlertSavedQualifyingToastFrequency =
                forceUpgradeAlertEntity.appVersionUpgrade.minimumDaysBetween

            // OS Version Alert
            val osUpgradeAlertQualifyingVersion = retire.minOsVersion
            val osUpgradeAlertQualifyingDueDate = retire.dueDate
            val osUpgradeAlertQualifyingToastFrequency = retire.toast.frequency

            val osUpgradeAlertSavedQualifyingVersion =
                forceUpgradeAlertEntity.osVersionUpgrade.lastComparedVersion
            val osUpgradeAlertSavedQualifyingDueDate = forceUpgradeAlertEntity.osVersionUpgrade.dueDate
            val osUpgradeAlertSavedQualifyingToastFrequency =
                forceUpgradeAlertEntity.osVersionUpgrade.minimumDaysBetween

            // Versions and due dates are compared without regard to case, and the toast frequency
            // is compared exactly. For example, saved "1.2.0" and server "1.2.0" with the same due
            // date but frequency 3 against 7 make this false, so the data is saved.
            val appUpgradeAlertSame = appUpgradeAlertSavedQualifyingVersion.equalsIgnoreCase(appUpgradeAlertQualifyingVersion) &&
                    appUpgradeAlertSavedQualifyingDueDate.equalsIgnoreCase(appUpgradeAlertQualifyingDueDate) &&
                    appUpgradeAlertSavedQualifyingToastFrequency == appUpgradeAlertQualifyingToastFrequency
            // The server's minOsVersion is compared with the saved lastComparedVersion, because
            // toForceUpgradeAlertData stores minOsVersion in that field.
            val osUpgradeAlertSame = osUpgradeAlertSavedQualifyingVersion.equalsIgnoreCase(osUpgradeAlertQualifyingVersion) &&
                    osUpgradeAlertSavedQualifyingDueDate.equalsIgnoreCase(osUpgradeAlertQualifyingDueDate) &&
                    osUpgradeAlertSavedQualifyingToastFrequency == osUpgradeAlertQualifyingToastFrequency

            // A save is needed when either alert differs. Threshold, and the OS qualifyingVersion,
            // are not compared, so a change in only those does not trigger a save.
            return !appUpgradeAlertSame || !osUpgradeAlertSame
        }
    }

    override fun updateForceUpgradeData(forceUpgradeData: ForceUpgradeData) {
        // StateFlow skips values equal to the current one, so setting equal data does not notify
        // collectors.
        _forceUpgradeDataFlow.value = forceUpgradeData
    }

    override fun resetForceAppUpgradeAlertData() {
        // update retries the copy atomically against concurrent writers, and only the app-upgrade
        // fields change while the OS fields stay as they were.
        _forceUpgradeDataFlow.update {
            it.copy(
                appUpgradeRemainingDays = Long.MIN_VALUE,
                shouldShowAppUpgradeDialog = false,
            )
        }
    }

    override fun resetForceOsUpgradeAlertData() {
        // Mirrors the app reset for the OS fields, leaving the app-upgrade fields untouched.
        _forceUpgradeDataFlow.update {
            it.copy(
                osUpgradeRemainingDays = Long.MIN_VALUE,
                shouldShowOsUpgradeDialog = false,
            )
        }
    }

    /**
     * Builds both alert entities from the server settings, taking only lastTimeShownTimestamp from
     * the saved entity.
     */
    private fun UpgradeAlertSettingsDto.toForceUpgradeAlertData(
        savedEntity: ForceUpgradeAlertEntity,
    ): ForceUpgradeAlertEntity {
        val appUpgradeAlertEntity = AppUpgradeAlertEntity(
            lastTimeShownTimestamp = savedEntity.appVersionUpgrade.lastTimeShownTimestamp,
            threshold = upgrade.toast.threshold,
            lastComparedVersion = upgrade.qualifyingVersion,
            dueDate = upgrade.dueDate,
            minimumDaysBetween = upgrade.toast.frequency, // IN DAYS
        )

        // minOsVersion fills both lastComparedVersion and minOsVersion, while qualifyingVersion is
        // stored separately and plays no part in the save check.
        val osUpgradeAlertEntity = OsUpgradeAlertEntity(
            lastTimeShownTimestamp = savedEntity.osVersionUpgrade.lastTimeShownTimestamp,
            threshold = retire.toast.threshold,
            lastComparedVersion = retire.minOsVersion,
            dueDate = retire.dueDate,
            minimumDaysBetween = retire.toast.frequency, // IN DAYS
            qualifyingVersion = retire.qualifyingVersion,
            minOsVersion = retire.minOsVersion,
        )

        // Only two arguments are passed, so any other property of the entity keeps its default
        // here, which the real-data path then overwrites with the current time.
        return ForceUpgradeAlertEntity(appUpgradeAlertEntity, osUpgradeAlertEntity)
    }
}
