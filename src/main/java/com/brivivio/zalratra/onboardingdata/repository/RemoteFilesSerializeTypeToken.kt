/*
 * Fixes TypeToken's argument to UnusedRemoteFilesData so that serializeUnusedRemoteFilesData can
 * read it reflectively.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData

class RemoteFilesSerializeTypeToken : TypeToken<UnusedRemoteFilesData>()
