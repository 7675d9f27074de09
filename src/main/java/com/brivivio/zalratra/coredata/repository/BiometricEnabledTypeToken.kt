package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

// Keeps the generic type at runtime for the Moshi fallback.
class BiometricEnabledTypeToken : TypeToken<Boolean?>() {}
