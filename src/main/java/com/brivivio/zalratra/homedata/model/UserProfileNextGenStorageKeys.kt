/*
 * Adds no members to StorageKeys; it only groups the profile storage key under one type.
 */
package com.brivivio.zalratra.homedata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

internal interface UserProfileNextGenStorageKeys : StorageKeys
