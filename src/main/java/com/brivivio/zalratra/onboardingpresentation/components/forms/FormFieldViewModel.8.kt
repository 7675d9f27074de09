package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

abstract class FormFieldViewModel<T> : ViewModelWithParameters<T>(), UserSessionViewModel {

    data class FormFieldData(
        override val fields: List<FormField>,
        override val instructionalText: String?,
        override val taskStatus: TaskStatus?
    ) : BaseFormFieldData<FormField>

    data class FormFieldAnalyticsActions(
        val trackCloseButtonTapAnalyticsEvent: AnalyticsAction?,
        val trackSubmitButtonTapAnalyticsAction: AnalyticsAction,
        val trackValidationErrorsDisplayedAnalyticsAction: AnalyticsAction?,
        val trackOnUserUploadTapAnalyticsAction: AnalyticsAction?,
        val trackOnAddPhotoButtonTapAnalyticsAction: AnalyticsAction?,
        val trackDrawSignatureAnalyticsAction: AnalyticsAction?,
        val trackExternalHyperlinkOpenAnalyticsEvent: AnalyticsAction?,
        val trackUploadResumeTapAnalyticsEvent: AnalyticsAction?,
        val trackAddSchoolTapAnalyticsEvent: AnalyticsAction?,
        val trackAddInterestsTapAnalyticsEvent: AnalyticsAction?,
        val trackCheckboxEnabledStateParameters: Boolean,
        private val trackCheckboxCheckedAnalyticsAction: AnalyticsAction?,
        val trackViewUploadedDocumentTapAnalyticsAction: AnalyticsAction?,
        val trackDeleteUploadedDocumentTapAnalyticsAction: AnalyticsAction?,
    ) {
        /**
         * Returns null when no checkbox action was supplied. The stored action is private, so
         * callers only ever get this rebuilt copy.
         */
        fun trackCheckboxCheckedAnalyticsAction(isEnabled: Boolean): AnalyticsAction? {
            return trackCheckboxCheckedAnalyticsAction?.copy(
                parameters = when {
                    // When the flag is set, parameters become exactly "isEnabled" mapped to "true"
                    // or "false". Any parameters already on the stored action are replaced, not
                    // merged.
                    trackCheckboxEnabledStateParameters -> mapOf("isEnabled" to isEnabled.toString())
                    else -> emptyMap()
                }
            )
        }
    }
}
