/*
 * Carries PunchStateResponse as its superclass type argument, read reflectively by
 * serializePunchStateResponse's Moshi path.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse

internal class SerializePunchStateResponseTypeToken : TypeToken<PunchStateResponse>()
