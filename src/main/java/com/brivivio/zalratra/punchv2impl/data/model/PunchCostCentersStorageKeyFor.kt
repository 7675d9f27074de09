/*
 * Declares the typed key under which punch code stores its list of cost-center DTOs, persistent
 * and scoped to "punch_v2" by default.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.punchv2impl.data.dto.CostCenterPunchDto

/**
 * The private constructor means only objects nested here can be keys.
 */
sealed class PunchCostCentersStorageKeyFor<T : Any> private constructor(
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "punch_v2",
) : StorageKey<PunchCostCentersStorageKeys, T> {

    data object CostCenters : PunchCostCentersStorageKeyFor<List<CostCenterPunchDto>>(
        name = "CostCenters",
    )
}
