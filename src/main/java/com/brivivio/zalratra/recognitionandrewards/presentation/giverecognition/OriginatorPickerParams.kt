/*
 * Holds the originator type to start an originator picker from; null means none is selected.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType

data class OriginatorPickerParams(
    val initialType: OriginatorType?,
)
