package com.brivivio.zalratra.coredata.storage

/**
 * Interface defining a collection of storage keys
 * used on a particular scope. This would
 * usually only be needed by Storage Framework users.
 */
interface StorageKeys
