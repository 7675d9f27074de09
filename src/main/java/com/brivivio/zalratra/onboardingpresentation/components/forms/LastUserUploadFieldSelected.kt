/*
 * Records which upload field was picked and the MIME types it accepts, as a Parcelable; only
 * fieldId and supportedMimeTypes are written to the parcel.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.os.Parcelable
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.allowedMimeTypes
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LastUserUploadFieldSelected(
    val fieldId: String,
    val supportedMimeTypes: FormField.UserUpload.SupportedMimeTypes,
) : Parcelable {
    // Derived from supportedMimeTypes, so it is rebuilt instead of parcelled
    @IgnoredOnParcel
    val allowedMimeTypes: List<String> = supportedMimeTypes.allowedMimeTypes
}
