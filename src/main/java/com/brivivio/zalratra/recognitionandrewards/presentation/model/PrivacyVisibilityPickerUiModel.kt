/*
 * Wraps a visibility type as a parcelable picker option whose title and description are taken from
 * that type.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrivacyVisibilityPickerUiModel(
    val type: PrivacyVisibilityPickerType
) : PctyPickerOptionUiModel(
    title = type.title,
    description = type.description
), Parcelable
