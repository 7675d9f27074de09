/*
 * Marker interface placing profile storage keys under the shared StorageKeys type.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

interface UserProfileNextGenStorageKeys : StorageKeys
