/*
 * Holds one FormNavArgsNavType, created on first access, whose route strings come from a
 * parcelable serializer bound to FormNavArgs.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

internal val formNavArgsNavType = FormNavArgsNavType(
    DefaultParcelableNavTypeSerializer(FormNavArgs::class.java)
)
