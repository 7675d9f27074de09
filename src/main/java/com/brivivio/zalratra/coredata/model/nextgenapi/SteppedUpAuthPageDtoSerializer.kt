/*
 * Serializes SteppedUpAuthPageDto by delegating every KSerializer call to the shared
 * enumSerializer.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.serialization.enumSerializer
import kotlinx.serialization.KSerializer

object SteppedUpAuthPageDtoSerializer :
    KSerializer<SteppedUpAuthPageDto> by enumSerializer<SteppedUpAuthPageDto>()
