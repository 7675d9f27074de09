/*
 * Creates the module's shared FilterModel list nav type and gives it the library's default
 * Parcelable serializer for single FilterModel items.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

internal val filterModelArrayListNavType: FilterModelArrayListNavType =
    FilterModelArrayListNavType(DefaultParcelableNavTypeSerializer(FilterModel::class.java))
