/*
 * Sealed marker type grouping menu storage keys under StorageKeys.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface MenuStorageKeys : StorageKeys
