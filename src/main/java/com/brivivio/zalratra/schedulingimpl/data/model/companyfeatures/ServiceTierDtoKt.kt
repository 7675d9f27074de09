/*
 * Maps the wire tier enum onto the domain SchedulingTier.
 */
@file:JvmName("ServiceTierDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model.companyfeatures

import com.brivivio.zalratra.schedulingimpl.domain.model.companyfeatures.SchedulingTier

internal fun ServiceTierDto.toDomain(): SchedulingTier =
    when (this) {
        // An unrecognised tier from the server is treated as having no tier, the same as None.
        ServiceTierDto.Unknown -> SchedulingTier.None
        ServiceTierDto.None -> SchedulingTier.None
        ServiceTierDto.Scheduling -> SchedulingTier.Scheduling
        ServiceTierDto.SchedulingPlus -> SchedulingTier.SchedulingPlus
    }
