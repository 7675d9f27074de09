/*
 * Fixes TypeToken to UnusedRemoteFilesData as a named, reusable subclass.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData

/**
 * The concrete type argument survives erasure in this class's generic superclass signature.
 */
class UnusedRemoteFilesDataTypeToken : TypeToken<UnusedRemoteFilesData>()
