/*
 * Holds one composable lambda showing PctyAddPhotoPicker with a click that does nothing.
 */
package com.brivivio.zalratra.corepresentation.prompts

import androidx.compose.runtime.Composable

internal val pctyAddPhotoPickerLambda: @Composable () -> Unit = {
    PctyAddPhotoPicker(
        onClick = {}
    )
}
