/*
 * Provides the shared RepeatUiStateNavType instance. Its serializer is bound to
 * RepeatUiState::class.java so it knows which Parcelable type to rebuild.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

internal val repeatUiStateNavType: RepeatUiStateNavType = RepeatUiStateNavType(
    // Uses the DefaultParcelableNavTypeSerializer from com.ramcosta.composedestinations.navargs.parcelable
    DefaultParcelableNavTypeSerializer(
        RepeatUiState::class.java,
    ),
)
