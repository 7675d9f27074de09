/*
 * Creates the shared SubmitCorrectionDataNavType, giving it the library's default Parcelable
 * serializer for SubmitCorrectionData so its route strings can be produced and parsed.
 */
@file:JvmName("SubmitCorrectionDataNavTypeKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionData
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val submitCorrectionDataNavType: SubmitCorrectionDataNavType = SubmitCorrectionDataNavType(
    DefaultParcelableNavTypeSerializer(SubmitCorrectionData::class.java)
)
