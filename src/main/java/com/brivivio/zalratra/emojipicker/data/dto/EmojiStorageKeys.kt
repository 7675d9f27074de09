/*
 * Marker interface that groups the emoji keys under StorageKeys.
 */
package com.brivivio.zalratra.emojipicker.data.dto

import com.brivivio.zalratra.coredata.storage.StorageKeys

interface EmojiStorageKeys : StorageKeys
