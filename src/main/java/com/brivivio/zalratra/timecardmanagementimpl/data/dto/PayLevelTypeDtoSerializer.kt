/*
 * Serializer object that hands all KSerializer work to the shared enumSerializer built for
 * PayLevelTypeDto.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.enumSerializer
import kotlinx.serialization.KSerializer

internal object PayLevelTypeDtoSerializer :
    KSerializer<PayLevelTypeDto> by enumSerializer<PayLevelTypeDto>()
