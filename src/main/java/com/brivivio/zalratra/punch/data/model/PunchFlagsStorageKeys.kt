/*
 * Adds no members and serves as the key set for punch flag keys.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

interface PunchFlagsStorageKeys : StorageKeys
