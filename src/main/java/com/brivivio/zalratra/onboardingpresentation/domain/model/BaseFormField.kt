package com.brivivio.zalratra.onboardingpresentation.domain.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * What every form field of a task has, whether it comes from the task's content properties
 * ([FormField]) or from the company's custom fields ([CustomField]): its id, the label shown
 * above it, whether it must be filled, and its current value.
 */
interface BaseFormField {
    val id: String
    val value: Any?
    val isRequired: Boolean
    val label: String

    /**
     * One choice of a radio, dropdown or multi-select field. The [code] is what gets saved, the
     * [value] is what is shown.
     */
    sealed class Option {
        abstract val code: String
        abstract val value: UiText

        /**
         * A choice loaded with the form, shown under the [name] the server gives.
         */
        data class Dynamic(
            override val code: String,
            val name: String,
        ) : Option() {
            override val value: UiText
                get() = UiText.DynamicString(name)
        }

        /**
         * A fixed choice of the app, shown with a string resource.
         */
        data class Static(
            override val code: String,
            @StringRes val valueResId: Int,
        ) : Option() {
            override val value: UiText
                get() = UiText.StringResource(valueResId)
        }
    }
}
