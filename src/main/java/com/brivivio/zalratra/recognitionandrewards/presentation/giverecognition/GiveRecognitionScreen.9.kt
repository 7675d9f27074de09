package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.LegacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.LegacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.LegacyGraphite1200
import com.brivivio.zalratra.designsystem.legacy.color.LegacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.ImageAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.AttachmentUiState.DataType

@Composable
private fun BottomBarPrivacyIcon(loaded: GiveRecognitionViewModel.UiState.Loaded) {
    // The drawable comes from the current privacy visibility, so the icon changes when the
    // visibility changes.
    Icon(
        painter = painterResource(loaded.privacyVisibility.iconResId),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = spacing.space_xxs),
        tint = LegacyGraphite1200,
    )
}

/**
 * The AnimatedVisibilityScope receiver means this can only be called inside an AnimatedVisibility
 * content block.
 */
@Composable
private fun AnimatedVisibilityScope.BottomBarRefineButton(
    contract: GiveRecognitionBottomBarContract,
) {
    val refineText = stringResource(R.string.rnr_give_recognition_button_refine)
    val backgroundWhite = LegacyBackgroundWhite
    val borderColor = LegacyBorderInactive

    // White is passed as the content colour, so the label and edit icon are drawn in white.
    LegacyPctyOutlinedButton(
        refineText,
        contentColor = backgroundWhite,
        onClick = contract::onRefineClick,
        modifier = testTag(
            modifier = Modifier.padding(
                end = spacing.space_xl,
                bottom = spacing.space_xs,
            ),
            testTag = GiveRecognitionTestIds.RefineButton,
        ),
        borderColor = borderColor,
        shape = RoundedCornerShape(borders.radius.xl),
        icon = {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = null,
            )
        },
    )
}

@Composable
private fun BoostButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the maximum height is capped, at the small button size, so the icon button can be
    // shorter but never taller.
    IconButton(
        onClick = onClick,
        modifier = modifier.heightIn(max = PctyButtonSize.Small.value),
        enabled = enabled,
    ) {
        // The tint follows the enabled flag, so a disabled boost shows the disabled text colour
        // instead of green.
        Icon(
            painter = painterResource(DesignSystemR.drawable.ic_dollar_sign),
            contentDescription = null,
            tint = if (enabled) LegacyGreen800 else LegacyTextDisabled,
        )
    }
}

@Composable
private fun ImageAttachmentContent(
    image: DataType.Image,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    onRetry: () -> Unit,
) {
    // Padding goes on the outer modifier and full width on both, so the image stretches across the
    // padded area.
    ImageAttachment(
        modifier = Modifier
            .padding(spacing.space_xl)
            .fillMaxWidth(),
        contentModifier = Modifier.fillMaxWidth(),
        uri = image.uri,
        isUploading = image.isUploading,
        onClick = onClick,
        onRemove = onRemove,
        onRetry = onRetry,
    )
}

@Composable
private fun GifAttachmentContent(
    gif: DataType.Gif,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    onRetry: () -> Unit,
) {
    // The rendition's pixel width and height are used directly as dp, so a 200 by 150 rendition
    // gets a 200.dp by 150.dp box. A GIF never shows the uploading state, unlike an image.
    val fixedWidth = gif.media.images.fixedWidth
    // Nothing is shown when the GIF has no fixed-width rendition
    fixedWidth?.gifUrl?.let { url ->
        ImageAttachment(
            modifier = Modifier.padding(spacing.space_xl),
            contentModifier = Modifier
                .width(fixedWidth.width.dp)
                .height(fixedWidth.height.dp),
            uri = Uri.parse(url),
            isUploading = false,
            onClick = onClick,
            onRemove = onRemove,
            onRetry = onRetry,
        )
    }
}

@Composable
private fun DiscardChangesAlertDialog(contract: GiveRecognitionScreenContract) {
    // The body is supplied by DiscardChangesAlertDialogContent, which receives the same contract
    // for its actions.
    PctyAlertDialog(
        modifier = testTag(
            modifier = Modifier,
            testTag = GiveRecognitionTestIds.DiscardDialog,
        ),
        title = stringResource(R.string.rnr_give_recognition_discard_alert_title),
        text = stringResource(R.string.rnr_give_recognition_discard_alert_description),
    ) {
        DiscardChangesAlertDialogContent(contract = contract)
    }
}
