/*
 * Supplies the shared WorkingWithScreenNavArgsNavType, built once with a Parcelable serializer
 * bound to WorkingWithScreenNavArgs so route strings parse back into that class.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithScreenNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

internal val workingWithScreenNavArgsNavType: WorkingWithScreenNavArgsNavType = WorkingWithScreenNavArgsNavType(
    // Uses the DefaultParcelableNavTypeSerializer from com.ramcosta.composedestinations.navargs.parcelable
    DefaultParcelableNavTypeSerializer(
        WorkingWithScreenNavArgs::class.java,
    ),
)
