/*
 * Marker interface extending StorageKeys that PunchStorageKeyFor uses as its key family type.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

interface PunchStorageKeys : StorageKeys
