/*
 * Exposes one public NotesNavArgs nav type, backed by the library's default Parcelable serializer
 * for the NotesNavArgs class.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val notesNavArgsNavType: NotesNavArgsNavType =
    NotesNavArgsNavType(DefaultParcelableNavTypeSerializer(NotesNavArgs::class.java))
