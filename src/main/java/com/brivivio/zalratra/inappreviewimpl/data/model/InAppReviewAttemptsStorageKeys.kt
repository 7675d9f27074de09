/*
 * Marker type for storage keys that belong to review data.
 */
package com.brivivio.zalratra.inappreviewimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface InAppReviewAttemptsStorageKeys : StorageKeys
