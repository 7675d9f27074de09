/*
 * Renders a vertical list of three tappable text rows for adding a photo, and each row reports its
 * own AddPhotoResult through the caller's single callback. The private Item draws one row, and a
 * preview shows the list inside the legacy theme.
 */
package com.brivivio.zalratra.corepresentation.prompts

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The picker holds no state: each tap forwards one AddPhotoResult, so repeated taps send repeated
 * results.
 */
@Composable
fun PctyAddPhotoPicker(
    onClick: (AddPhotoResult) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(vertical = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows appear top to bottom in this order, and the test tags let UI tests find the
        // take-photo and pick-file rows.
        Item(
            title = R.string.camera_take_photo,
            onClick = { onClick(AddPhotoResult.TakePhoto) },
            modifier = Modifier.testTag(ComponentsTestIds.selectionSheetTakePhotoItem)
        )
        Item(
            title = R.string.prompts_add_photo_choose_from_camera_roll,
            onClick = { onClick(AddPhotoResult.CameraRoll) }
        )
        Item(
            title = R.string.prompts_add_photo_document_picker_select_file,
            modifier = Modifier.testTag(ComponentsTestIds.selectionSheetPickFileItem),
            onClick = { onClick(AddPhotoResult.SelectFile) }
        )
    }
}

@Composable
private fun Item(
    @StringRes title: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background and clickable come before padding, so the surface colour and the tap area cover
    // the whole padded row, not just the text. The caller's modifier, such as a test tag, is
    // applied first.
    Text(
        text = stringResource(id = title),
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .clickable(onClick = onClick)
            .padding(spacing.space_xl),
        style = legacyBody1Regular.copy(color = legacyTextDark)
    )
}

/**
 * A no-op callback lets the rows render with no effect when tapped.
 */
@Composable
private fun PctyAddPhotoPickerPreview() {
    LegacyBrivivioTheme {
        PctyAddPhotoPicker(onClick = { })
    }
}
