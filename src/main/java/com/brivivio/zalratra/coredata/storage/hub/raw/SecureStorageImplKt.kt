/*
 * Holds the file names for the secure preferences, the fallback preferences and their metadata.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

const val FALLBACK_FILE_NAME = "secure-storage-fallback.settings"

const val FILE_NAME = "secure-storage.settings"

const val PCTY_METADATA = "secure-storage-fallback.metadata"

private const val KEY_STORE_TYPE = "AndroidKeyStore"
