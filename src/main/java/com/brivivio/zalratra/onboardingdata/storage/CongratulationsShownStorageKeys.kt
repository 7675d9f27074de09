/*
 * Declares a sealed marker type that congratulations keys use as their key family.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface CongratulationsShownStorageKeys : StorageKeys
