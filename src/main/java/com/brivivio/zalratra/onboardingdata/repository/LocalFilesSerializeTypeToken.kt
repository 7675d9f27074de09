/*
 * Fixes TypeToken's argument to UnusedLocalFilesData so that serializeUnusedLocalFilesData can
 * read it reflectively.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData

class LocalFilesSerializeTypeToken : TypeToken<UnusedLocalFilesData>()
