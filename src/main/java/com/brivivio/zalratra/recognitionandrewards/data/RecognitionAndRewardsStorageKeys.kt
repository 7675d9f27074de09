/*
 * Marker type that groups the recognition and rewards storage keys.
 */
package com.brivivio.zalratra.recognitionandrewards.data

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface RecognitionAndRewardsStorageKeys : StorageKeys
