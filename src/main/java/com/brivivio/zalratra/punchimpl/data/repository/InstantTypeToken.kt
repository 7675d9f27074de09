package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import kotlinx.datetime.Instant

// Captures the Instant type argument for the Moshi fallback path.
internal class InstantTypeToken : TypeToken<Instant?>()
