/*
 * Defines typed storage keys for this module. Each key names an entry in the shared
 * time_card_management scope and fixes the type of value stored under it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.AdjustmentDto
import com.brivivio.zalratra.timecardmanagementimpl.data.entity.SelectedEmployeeLevelEntity

/**
 * Time card management specific storage definitions.
 */

internal sealed class TimeCardManagementStorage<T> : StorageKey<TimeCardManagementStorageKeys, T> {

    /**
     * This is the default for each key unless a subclass overrides it, as SelectedEmployeeLevel
     * does.
     */
    override val storageType: StorageType = StorageType.Cache

    /**
     * All keys share this scope and are told apart by name.
     */
    override val scope: String = "time_card_management"

    data object Adjustments : TimeCardManagementStorage<List<AdjustmentDto>>() {

        override val name: String = "adjustments"
    }

    data object SelectedEmployeeLevel : TimeCardManagementStorage<SelectedEmployeeLevelEntity>() {

        override val name: String = "selectedEmployeeLevel"

        override val storageType: StorageType = StorageType.Persistent
    }
}
