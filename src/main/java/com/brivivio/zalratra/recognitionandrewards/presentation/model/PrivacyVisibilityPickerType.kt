/*
 * Lists the two visibility choices a recognition can have, each bundling the icon, title and
 * description that a picker shows for it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R.string as StringRes

enum class PrivacyVisibilityPickerType(
    internal val iconResId: Int,
    internal val title: UiText,
    internal val description: UiText,
) {
    /**
     * Both icons come from the design-system drawables, not this module's resources: Public uses
     * the globe icon, Private the bold lock icon.
     */
    Public(
        iconResId = R.drawable.ic_globe,
        title = UiText.StringResource(StringRes.rnr_give_recognition_button_public_visibility),
        description = UiText.StringResource(StringRes.rnr_give_recognition_description_public_visibility),
    ),
    Private(
        iconResId = R.drawable.ic_lock_bold,
        title = UiText.StringResource(StringRes.rnr_give_recognition_button_private_visibility),
        description = UiText.StringResource(StringRes.rnr_give_recognition_description_private_visibility),
    ),
}
