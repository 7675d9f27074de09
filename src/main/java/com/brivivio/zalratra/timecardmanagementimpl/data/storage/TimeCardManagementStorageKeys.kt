package com.brivivio.zalratra.timecardmanagementimpl.data.storage

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * Marker for the keys of [TimeCardManagementStorage].
 */
interface TimeCardManagementStorageKeys : StorageKeys
