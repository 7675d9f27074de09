package com.brivivio.zalratra.punchv2impl.screens.navtype

import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * A single shared instance. The Parcelable serializer is bound to EditPunchNavArgs so route
 * strings turn back into that class.
 */
val editPunchNavArgsNavType = EditPunchNavArgsNavType(
    serializer = DefaultParcelableNavTypeSerializer(EditPunchNavArgs::class.java)
)
