package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Shared AddNoteDataNavType whose route strings come from the library's default Parcelable
 * serializer bound to the AddNoteData class.
 */
val addNoteDataNavType = AddNoteDataNavType(
    DefaultParcelableNavTypeSerializer(AddNoteData::class.java),
)
