/*
 * Turns a browse-files click on an upload field into a single UI event, chosen by the field's
 * supported MIME type category.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField.UserUpload.SupportedMimeTypes

public suspend fun FormFieldViewModel<*>.processBrowseFilesClick(selected: LastUserUploadFieldSelected) {
    when (selected.supportedMimeTypes) {
        SupportedMimeTypes.Text,
        SupportedMimeTypes.SkillsSpecific
        -> _uiEvent.send(FormFieldViewModel.UiEvent.OpenFilePicker(selected.allowedMimeTypes))

        // Pictures and All open the media sheet, which gets no MIME filter.
        SupportedMimeTypes.Pictures,
        SupportedMimeTypes.All
        -> _uiEvent.send(FormFieldViewModel.UiEvent.OpenMediaPickerBottomSheet)
    }
}
