/*
 * Immutable gift card description with optional minimum and maximum amounts, a flag for custom
 * values and the picker values it offers.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import java.math.BigDecimal

/**
 * Reading vendorRewardId throws NoSuchElementException when pickerValues is empty.
 */
data class GiftCardDetail(
    val id: String,
    val name: String,
    val description: String,
    val disclaimer: String,
    val imageBackgroundHex: String?,
    val imageUrl: String,
    val min: BigDecimal?,
    val max: BigDecimal?,
    val allowCustomValue: Boolean,
    val pickerValues: List<PickerValue>,
) {
    // Taken from the first picker value
    val vendorRewardId: String
        get() = pickerValues.first().id
}
