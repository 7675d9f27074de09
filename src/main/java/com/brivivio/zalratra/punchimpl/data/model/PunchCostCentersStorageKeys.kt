/*
 * Memberless interface that types punch cost center keys as StorageKeys.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

interface PunchCostCentersStorageKeys : StorageKeys
