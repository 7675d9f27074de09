/*
 * Defines the shared TypeSelectionNavType, backed by the library's default Parcelable serializer
 * bound to TypeSelection, so routes needing this argument can refer to one value.
 */
@file:JvmName("TypeSelectionNavTypeKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val typeSelectionNavType: TypeSelectionNavType = TypeSelectionNavType(
    DefaultParcelableNavTypeSerializer(TypeSelection::class.java)
)
