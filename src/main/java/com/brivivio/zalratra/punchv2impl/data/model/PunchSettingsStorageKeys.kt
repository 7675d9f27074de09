/*
 * Marks the punch settings key family within the shared StorageKeys contract.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface PunchSettingsStorageKeys : StorageKeys
