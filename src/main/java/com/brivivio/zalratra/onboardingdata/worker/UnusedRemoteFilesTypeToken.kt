/*
 * Its generic superclass gives deserializeRemoteFiles the UnusedRemoteFilesData type for Moshi
 * decoding.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData

class UnusedRemoteFilesTypeToken : TypeToken<UnusedRemoteFilesData>()
