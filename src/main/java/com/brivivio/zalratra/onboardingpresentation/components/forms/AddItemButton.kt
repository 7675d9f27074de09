/*
 * Shows a form's add-item action as a common default-style button whose click goes straight to the
 * caller's handler, with a test tag built from its label. A themed preview renders it with sample
 * text.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.components.OnboardingComponentsTestIds

@Composable
fun AddItem(
    label: String,
    onClick: () -> Unit
) {
    // The test tag comes from OnboardingComponentsTestIds using the label. The padding adds no
    // horizontal space and the theme's medium spacing above and below the button.
    PctyButton(
        text = label,
        type = PctyButtonType.Common.Default,
        modifier =
            Modifier
                .testTag(OnboardingComponentsTestIds.getAddItemButton(label))
                .padding(horizontal = 0.dp, vertical = spacing.space_md),
        onClick = onClick
    )
}

@Composable
@Preview(showBackground = true)
private fun AddItemPreview() {
    LegacyBrivivioTheme {
        // The preview uses a fixed sample label and a click handler that does nothing.
        AddItem(
            label = "Some Label",
            onClick = {}
        )
    }
}
