/*
 * Empty interface tagging punch settings keys as their StorageKeys group.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

internal interface PunchSettingsStorageKeys : StorageKeys
