/*
 * Carries the Boolean type for TypeToken-based serialization.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class PunchMapHiddenTypeToken : TypeToken<Boolean>()
