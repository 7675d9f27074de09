/*
 * Subclasses TypeToken so serializeUnusedRemoteFiles can read UnusedRemoteFilesData from this
 * class's generic superclass for Moshi.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData

internal class UnusedRemoteFilesSerializeTypeToken : TypeToken<UnusedRemoteFilesData>()
