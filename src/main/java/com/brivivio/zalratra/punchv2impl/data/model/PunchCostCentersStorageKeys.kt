/*
 * Marker type that groups the punch cost-center storage keys into one key family.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface PunchCostCentersStorageKeys : StorageKeys
