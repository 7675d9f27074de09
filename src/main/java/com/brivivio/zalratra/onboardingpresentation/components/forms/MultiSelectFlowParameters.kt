/*
 * Carries a field's id, its label, its selected options and its available options as Parcelable
 * data.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiSelectFlowParameters(
    val fieldId: String,
    val fieldLabel: String,
    val selectedOptions: List<MultiSelectOption>,
    val availableOptions: List<MultiSelectOption>,
) : Parcelable {
    /**
     * Each option pairs a code with a value string.
     */
    @Parcelize
    data class MultiSelectOption(
        val code: String,
        val value: String,
    ) : Parcelable
}
