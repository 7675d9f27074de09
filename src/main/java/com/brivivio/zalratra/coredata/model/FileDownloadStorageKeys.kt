/*
 * Marker interface that groups the file-download keys under StorageKeys and declares no members of
 * its own.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

internal interface FileDownloadStorageKeys : StorageKeys
