/*
 * Provides one top-level nav type for edit punch arguments, using a Parcelable serializer bound to
 * the EditPunchNavArgs class.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val editPunchNavArgsNavType = EditPunchNavArgsNavType(DefaultParcelableNavTypeSerializer(EditPunchNavArgs::class.java))
