/*
 * Defines typed storage keys for punch cost center data, kept in persistent storage under the
 * "punch" scope by default.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.punch.data.dto.CostCenterPunchDto

sealed class PunchCostCentersStorageKeyFor <T> (
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "punch",
) : StorageKey<PunchCostCentersStorageKeys, T> {

    /**
     * The type parameter makes this key store a list of cost center punch DTOs.
     */
    data object CostCenters : PunchCostCentersStorageKeyFor<List<CostCenterPunchDto>>(name = "CostCenters",)
}
