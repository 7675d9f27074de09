/*
 * Copies each JobPositionDto field unchanged into a domain JobPosition, so a null code or title
 * stays null.
 */
@file:JvmName("JobPositionDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition

fun JobPositionDto.toDomain(): JobPosition = JobPosition(
    positionKey = positionKey,
    code = code,
    title = title
)
