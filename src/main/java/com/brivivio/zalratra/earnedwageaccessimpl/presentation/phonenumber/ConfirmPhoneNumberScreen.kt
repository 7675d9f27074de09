/*
 * Draws a Compose screen for confirming a mobile number: a title bar with a close button, a
 * primary button in the bottom bar, and a column holding an optional critical banner, a heading, a
 * subtitle, a phone-number field and a closing line of text. The public entry point maps the close
 * button to the navigator's navigateUp and passes visible as false, so the banner stays hidden.
 * The two previews call the same private content with visible false and true to show both states.
 * No state is held here: the field's text is fixed and its change callback does nothing.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.phonenumber

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.components.phonenumber.PctyPhonePrefix
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield.PctyTextField
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield.PctyTextFieldType
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R

@Composable
fun ConfirmPhoneNumberScreen(navigator: ScreenNavigator) {
    ConfirmPhoneNumberScreenContent(
        visible = false,
        onClose = remember(navigator) { navigator::navigateUp },
    )
}

@Composable
private fun ConfirmPhoneNumberScreenContent(visible: Boolean, onClose: () -> Unit) {
    // This local only feeds the scaffold background; MobileNumberContent resolves colors to the
    // imported theme accessor, which exposes the background and text groups.
    val colors = MaterialTheme.colors

    PctyScaffold(
        topBar = { PctyTitleBar { PctyCloseButton(onClick = onClose) } },
        bottomBar = {
            PctyButton(
                text = "Continue",
                type = PctyButtonType.Common.Primary,
                onClick = {},
            )
        },
        content = { MobileNumberContent(visible) },
        backgroundColor = colors.surface,
    )
}

@Composable
private fun MobileNumberContent(visible: Boolean) {
    // Modifier order matters: background is applied before padding, so the fill covers the padded
    // margin too, and fillMaxSize then stretches the column over the scaffold's content area.
    Column(
        modifier = Modifier
            .background(color = colors.background.primary)
            .padding(
                start = spacing.space_xl,
                top = spacing.space_md,
                end = spacing.space_xl,
                bottom = spacing.space_xl,
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner is animated in and out as visible changes; while visible is false it takes no
        // space, so the heading sits at the top.
        AnimatedVisibility(visible = visible) {
            PctyBanner(description = "Error banner message", role = PctyBannerRole.Critical, priority = PctyBannerPriority.Low)
        }



        Text(
            modifier = Modifier.padding(bottom = spacing.space_lg),
            text = stringResource(R.string.employee_wage_access_confirm_phone_page_title),
            color = colors.text.primary,
            style = typography.heading.small,
        )

        Text(
            modifier = Modifier.padding(bottom = spacing.space_5xl),
            text = stringResource(R.string.employee_wage_access_confirm_phone_page_subtitle),
            color = colors.text.secondary,
            style = typography.body.small,
        )

        // The empty lambda is built once by remember with no keys, so edits never change the
        // displayed text.
        PctyTextField(
            text = "5555555555",
            onValueChange = remember { { _ -> } },
            label = stringResource(
                R.string.employee_wage_access_confirm_phone_mobile_number,
            ),
            type = PctyTextFieldType.PhoneNumber(PctyPhonePrefix("US", "+1"), emptyList()),
            validation = PctyTextInputValidation.None,
            isEnabled = true,
            validationMessages = emptyList<PctyTextInputValidationMessage>(),
        )

        // Vertical padding adds space_xl both above this line, after the field, and below it.
        Text(
            modifier = Modifier.padding(vertical = spacing.space_xl),
            text = stringResource(R.string.employee_wage_access_confirm_phone_not_my_phone_title),
            color = colors.text.primary,
            style = typography.body.smallStrong,
        )
    }
}

@Preview
@Composable
fun ConfirmPhoneNumberPreview() {
    // remember with no keys keeps one no-op close action for the preview.
    ConfirmPhoneNumberScreenContent(visible = false, onClose = remember { {} })
}

@Preview
@Composable
fun ConfirmPhoneNumberErrorPreview() {
    // Passing true renders the critical banner above the heading.
    ConfirmPhoneNumberScreenContent(visible = true, onClose = remember { {} })
}
