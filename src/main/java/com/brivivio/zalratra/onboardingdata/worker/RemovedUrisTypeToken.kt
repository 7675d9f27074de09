/*
 * Its generic superclass gives deserializeRemovedUris the UnusedLocalFilesData type for Moshi
 * decoding.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData

class RemovedUrisTypeToken : TypeToken<UnusedLocalFilesData>()
