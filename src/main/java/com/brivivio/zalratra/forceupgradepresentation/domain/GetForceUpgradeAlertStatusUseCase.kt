/*
 * Turns the repository's stream of force upgrade data into a stream of single alert statuses. Each
 * value that passes the filter becomes zero, one or two alerts. flatMapConcat emits all alerts
 * from one value before it takes the next, so alerts stay in source order.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradedata.model.ForceUpgradeData
import com.brivivio.zalratra.forceupgradedata.repository.ForceUpgradeRepository
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpgradeAlertStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flatMapConcat

class GetForceUpgradeAlertStatusUseCase(private val forceUpgradeRepository: ForceUpgradeRepository) {
    /**
     * Drops the leading default [ForceUpgradeData] values.
     * Flat maps each [ForceUpgradeData] to a collection of [ForceUpgradeAlertStatus], one per active alert.
     */
    operator fun invoke(): Flow<ForceUpgradeAlertStatus> {
        // dropWhile skips default values only until the first non-default one arrives. A later
        // value equal to the default is not dropped and is mapped like any other.
        return forceUpgradeRepository.getForceUpgradeDataFlow().dropWhile { it.isDefault() }
            .flatMapConcat { data ->
                buildList {
                    // When both flags are set, the app alert is added first, so collectors see it
                    // before the OS alert from the same value.
                    if (data.shouldShowAppUpgradeDialog) {
                        add(
                            ForceUpgradeAlertStatus.ForceAppUpgradeAlert(
                                remainingDays = data.appUpgradeRemainingDays
                            )
                        )
                    }
                    if (data.shouldShowOsUpgradeDialog) {
                        add(
                            ForceUpgradeAlertStatus.ForceOsUpgradeAlert(
                                dueDate = data.osUpgradeDueDate,
                                minOsVersion = data.osUpgradeMinSupportedVersion
                            )
                        )
                    }
                }.asFlow()
            }
    }

    /**
     * Compares against a newly built ForceUpgradeData(), so the result depends on that class's
     * equals and its constructor defaults.
     */
    private fun ForceUpgradeData.isDefault(): Boolean {
        return this == ForceUpgradeData()
    }
}
