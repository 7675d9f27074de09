/*
 * Marker grouping the punch storage keys under the shared StorageKeys family.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface PunchStorageKeys : StorageKeys
