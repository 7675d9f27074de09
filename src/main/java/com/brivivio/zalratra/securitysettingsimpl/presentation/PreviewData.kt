/*
 * Supplies fixed sample state for rendering the security settings screen in previews.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.securitysettings.R

@IgnoreByKover
internal object PreviewData {

    /**
     * A Loaded state with the password reset UI hidden. The description is a string resource
     * formatted with a job title and a date argument.
     */
    val uiState = SecuritySettingsViewModel.UiState.Loaded(
        fullName = "Alex Example",
        descriptionText = UiText.StringResource(
            R.string.security_settings_employee_description,
            "Product Designer",
            "11/20/2009"
        ),
        firstName = "Alex",
        companyId = "companyId",
        employeeId = "employeeId",
        passwordResetState = SecuritySettingsViewModel.PasswordResetState.Hidden
    )
}
