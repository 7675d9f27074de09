/*
 * Subclasses TypeToken so the UnusedLocalFilesData type argument stays readable from the generic
 * superclass.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData

internal class UnusedLocalFilesTypeToken : TypeToken<UnusedLocalFilesData>()
