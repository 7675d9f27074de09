/*
 * Draws the given text in the legacy body-2 regular style and dark text color, appending a test
 * tag to the caller's modifier so tests can locate it.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular

@Composable
fun InstructionalText(text: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier.testTag(OnboardingComponentsTestIds.instructionalText),
        text = text,
        style = legacyBody2Regular,
        color = legacyTextDark
    )
}
