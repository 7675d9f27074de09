/*
 * Declares a sealed marker type that tasks data keys use as their family.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface TasksDataStorageKeys: StorageKeys
