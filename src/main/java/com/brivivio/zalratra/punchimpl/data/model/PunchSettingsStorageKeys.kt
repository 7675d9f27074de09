/*
 * Marker interface over StorageKeys that groups the punch settings keys.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

interface PunchSettingsStorageKeys : StorageKeys
