/*
 * Pairs a Money amount with a string id as one selectable option.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class PickerValue(
    val id: String,
    val value: Money,
)
