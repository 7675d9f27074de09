/*
 * Builds the one shared MonthlySelectionUiStateNavType, pairing it with a Parcelable serializer
 * bound to MonthlySelectionUiState so route strings parse back into that type.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

internal val monthlySelectionUiStateNavType: MonthlySelectionUiStateNavType = MonthlySelectionUiStateNavType(
    // Uses the DefaultParcelableNavTypeSerializer from com.ramcosta.composedestinations.navargs.parcelable
    DefaultParcelableNavTypeSerializer(
        MonthlySelectionUiState::class.java,
    ),
)
