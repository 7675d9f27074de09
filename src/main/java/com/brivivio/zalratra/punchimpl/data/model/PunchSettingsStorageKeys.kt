package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * Marker type that ties these keys together as one key set for StorageKey.
 */
internal interface PunchSettingsStorageKeys : StorageKeys
