/*
 * Its generic superclass gives serializeLocalFiles the UnusedLocalFilesData type for Moshi
 * encoding.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData

class SerializeLocalFilesTypeToken : TypeToken<UnusedLocalFilesData>()
