/*
 * Shows a picker for recognition visibility and lets the user choose Public or Private.
 * PrivacySelectionScreen wraps the incoming choice in a UI model and wires its callbacks to
 * navigation, and Content renders the picker. Choosing an option returns its type as a result to
 * the calling screen, while backing out returns nothing.
 */
@file:JvmName("PrivacySelectionScreenKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.privacyvisibility

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.picker.PctyPicker
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerUiModel
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun PrivacySelectionScreen(
    visibility: PrivacyVisibilityPickerType,
    navigator: ScreenNavigator,
    backNavigator: ResultBackNavigator<PrivacyVisibilityPickerType>
) {

    // Wraps the incoming value so the picker receives it as the current model.
    val model = PrivacyVisibilityPickerUiModel(visibility)

    // Back leaves without a result; selecting sends only the enum type back through backNavigator.
    Content(
        model = model,
        onBack = { navigator.navigateUp() },
        onSelect = { backNavigator.navigateBack(it.type) }
    )
}

@Composable
private fun Content(
    model: PrivacyVisibilityPickerUiModel,
    onBack: () -> Unit,
    onSelect: (PrivacyVisibilityPickerUiModel) -> Unit
) {
    val title = stringResource(R.string.rnr_give_recognition_visibility_title)
    val buttonTitle = stringResource(id = R.string.rnr_give_recognition_visibility_continue_button)
    // The options are fixed and rebuilt on every recomposition, with Public first and then
    // Private.
    val options = listOf(
        PrivacyVisibilityPickerUiModel(PrivacyVisibilityPickerType.Public),
        PrivacyVisibilityPickerUiModel(PrivacyVisibilityPickerType.Private)
    )
    // The arguments are positional, so their order must match PctyPicker's parameter list. The
    // modifier caps the height at 60% of the available space and tags the picker for tests.
    PctyPicker(
        title,
        buttonTitle,
        onSelect,
        onBack,
        options,
        model,
        true,
        Modifier
            .fillMaxHeight(0.6f)
            .testTag(GiveRecognitionTestIds.privacySelectionContent)
    )
}

@Preview
@Composable
private fun ScreenPreview() {
    LegacyBrivivioTheme {
        Content(
            model = PrivacyVisibilityPickerUiModel(PrivacyVisibilityPickerType.Public),
            onBack = {},
            onSelect = {}
        )
    }
}
