package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * Marker type shared by every PunchStorageKeyFor entry.
 */
internal sealed interface PunchStorageKeys : StorageKeys
