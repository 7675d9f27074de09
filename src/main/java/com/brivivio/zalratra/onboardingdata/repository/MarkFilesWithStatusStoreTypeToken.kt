/*
 * Fixes UnusedRemoteFilesData as the generic superclass argument, which
 * MarkFilesWithStatusStoreSerializer reads to build its Moshi adapter.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData

internal class MarkFilesWithStatusStoreTypeToken : TypeToken<UnusedRemoteFilesData>()
