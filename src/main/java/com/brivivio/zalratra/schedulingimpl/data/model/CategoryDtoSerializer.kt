/*
 * Exposes the category serializer as a singleton object that hands every call to one
 * CategoryDtoEnumSerializer instance.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.data.model.ShiftRequestsDto.ShiftRequestDto.CategoryDto
import kotlinx.serialization.KSerializer

internal object CategoryDtoSerializer : KSerializer<CategoryDto> by CategoryDtoEnumSerializer()
