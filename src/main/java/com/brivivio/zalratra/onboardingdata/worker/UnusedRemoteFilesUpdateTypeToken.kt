/*
 * Its generic superclass carries UnusedRemoteFilesData as the TypeToken argument, which reflection
 * can read.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData

class UnusedRemoteFilesUpdateTypeToken : TypeToken<UnusedRemoteFilesData>()
