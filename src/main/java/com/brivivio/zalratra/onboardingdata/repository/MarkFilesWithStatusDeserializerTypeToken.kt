/*
 * Captures UnusedRemoteFilesData as TypeToken's type argument, readable at runtime through this
 * class's generic superclass.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData

class MarkFilesWithStatusDeserializerTypeToken : TypeToken<UnusedRemoteFilesData>()
