/*
 * Typed storage keys for punch cost centers, kept persistently in the punch scope unless a
 * subclass overrides these defaults.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.punchimpl.data.dto.CostCenterPunchDto

sealed class PunchCostCentersStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "punch",
) : StorageKey<PunchCostCentersStorageKeys, T> {

    /**
     * Stores the cost center DTO list under the name CostCenters.
     */
    data object CostCenters : PunchCostCentersStorageKeyFor<List<CostCenterPunchDto>>("CostCenters")
}
