/*
 * Opens the shared add-photo picker and hands the picked AddPhotoResult back to the previous
 * destination through the result back navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.prompts.PctyAddPhotoPicker
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun OnboardingAddPhotoBottomSheetPicker(backNavigator: ResultBackNavigator<AddPhotoResult>) {
    PctyAddPhotoPicker(onClick = { backNavigator.navigateBack(it) })
}
