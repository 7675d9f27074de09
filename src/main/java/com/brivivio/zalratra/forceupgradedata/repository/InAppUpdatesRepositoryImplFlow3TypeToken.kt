package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

// Captures Int? as a reflective type for Moshi deserialization.
object InAppUpdatesRepositoryImplFlow3TypeToken : TypeToken<Int?>()
