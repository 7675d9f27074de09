package com.brivivio.zalratra.corepresentation.camera

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.prompts.PromptScreenContainer
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Wraps the content in PromptScreenContainer and exposes UploadPhotoContent as the receiver.
 */
@Composable
fun UploadPhotoScreenContent(
    content: @Composable UploadPhotoContent.() -> Unit,
) {
    PromptScreenContainer {
        content(UploadPhotoContent)
    }
}

/**
 * Previews need LegacyBrivivioTheme because the icons read its accent color.
 */
@Preview
@Composable
private fun UploadPhotoScreenContentPhotoNotUploadedPreview() {
    LegacyBrivivioTheme {
        UploadPhotoScreenContent {
            PhotoNotUploaded()
        }
    }
}

@Preview
@Composable
private fun UploadPhotoScreenContentCameraAccessRequiredPreview() {
    LegacyBrivivioTheme {
        UploadPhotoScreenContent {
            CameraAccessRequired {}
        }
    }
}
