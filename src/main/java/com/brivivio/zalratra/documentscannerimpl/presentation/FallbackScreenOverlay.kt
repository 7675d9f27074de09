/*
 * Draws the camera overlay for the fallback document scanner: a dimmed mask with a rounded cutout
 * frame, a close button, buttons that depend on the state, and an instruction label.
 * FallbackScreenOverlay stacks these in a Box. CameraMask reports the pixel y of the cutout's
 * bottom edge through a callback into remembered state. The instruction text is composed only once
 * that value is positive, so it is placed below the frame. The UiState picks a capture button in
 * live view or confirm and retake buttons in photo review. The window's status bar, navigation bar
 * and background are tinted to match.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import android.app.Activity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.components.buttons.legacy.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.documentscannerimpl.R

@Composable
internal fun FallbackScreenOverlay(
    uiState: DocumentScannerFallbackViewModel.UiState,
    onCaptureClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onRetakeClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The composition must be hosted where LocalContext is the Activity itself, because the `as`
    // cast throws a ClassCastException for any other Context.
    val activity = LocalContext.current as Activity
    // SideEffect runs after every successful recomposition, so these window colors are applied
    // again each time the overlay recomposes.
    SideEffect {
        activity.window?.apply {
            val color = legacyGraphite1300.toArgb()
            statusBarColor = color
            navigationBarColor = color
            decorView.setBackgroundColor(color)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Bottom edge of the camera cutout in pixels, -1 until the mask is drawn
        val hintTopPx = remember { mutableIntStateOf(-1) }

        // onProgress is called from the draw phase. The first write changes the state from -1,
        // which recomposes this Box and lets the instruction text appear one frame after the mask.
        // Later draws write the same value, and an unchanged int does not trigger another
        // recomposition.
        CameraMask(
            onProgress = { hintTopPx.intValue = it }
        )

        CloseButton(
            onCloseClick = onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd)
        )

        BottomButtons(
            uiState = uiState,
            onCaptureClick = onCaptureClick,
            onConfirmClick = onConfirmClick,
            onRetakeClick = onRetakeClick,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
        // This hides the label until the mask has reported a real edge. The initial -1 and a
        // zero-height edge both fail the check.
        if (hintTopPx.intValue > 0) {
            InstructionText(
                uiState = uiState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = spacing.space_2xl)
                    .padding(top = with(LocalDensity.current) { hintTopPx.intValue.toDp() })
            )
        }
    }
}

@Composable
private fun CameraMask(
    onProgress: (Int) -> Unit
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        val width = size.width * FRAME_WIDTH_PERCENTAGE
        // The height is derived from the canvas width, not its height, so the frame keeps the same
        // aspect ratio on any screen shape.
        val height = size.width * FRAME_WIDTH_PERCENTAGE * FRAME_ASPECT_RATIO
        // The frame is centred on both axes. For illustration, on a 1000×2000 px canvas with a
        // width fraction of 0.8 and a ratio of 1.25, width is 800 and height is 1000. That gives
        // left = 100, top = 500, and a reported bottom edge of 1500.
        val left = (size.width - width) / 2
        val top = (size.height - height) / 2

        val cutoutOffset = Offset(left, top)
        val cutoutSize = Size(width, height)
        val cutoutRadius = CornerRadius(
            x = borders.radius.lg.toPx(),
            y = borders.radius.lg.toPx()
        )

        val path = Path().apply {
            addRoundRect(RoundRect(Rect(cutoutOffset, cutoutSize), cutoutRadius))
        }

        // With ClipOp.Difference the fill reaches everything except the rounded cutout. The area
        // outside is dimmed to 80% black and the camera stays visible through the frame.
        clipPath(path, clipOp = ClipOp.Difference) {
            drawRect(color = legacyBlack.copy(alpha = 0.8f))
        }

        // The border is drawn after the dimming so it sits on top. The stroke is centred on the
        // path, so half of its 3dp width lies over the mask.
        drawPath(
            path = path,
            color = legacyWhite,
            style = Stroke(width = 3.dp.toPx())
        )

        // toInt truncates, so a fractional bottom edge is rounded down before it is stored as the
        // label offset.
        onProgress((cutoutOffset.y + height).toInt())
    }
}

@Composable
private fun CameraCaptureButton(
    onCaptureClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The padding comes before the size, so it surrounds the 72dp circle and the whole footprint
    // is 72dp plus twice space_7xl. The nested circles form a 4dp white outer ring and a 2dp black
    // gap around a 60dp white centre.
    Box(
        modifier = modifier
            .padding(spacing.space_7xl)
            .size(72.dp)
            .clip(CircleShape)
            .background(legacyWhite)
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(64.dp)
                .clip(CircleShape)
                .background(legacyBlack)
        )
        // Only the IconButton handles clicks. The outer circles are purely decorative.
        IconButton(
            modifier = Modifier.align(Alignment.Center),
            onClick = onCaptureClick
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(60.dp)
                    .clip(CircleShape)
                    .background(legacyWhite)
            )
        }
    }
}

@Composable
private fun CloseButton(onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(
        onClick = onCloseClick,
        modifier = modifier.padding(spacing.space_lg),
    ) {
        // This string is the icon's content description, which screen readers announce.
        Icon(Icons.Outlined.Close, stringResource(R.string.document_upload_close_document_cd))
    }
}

@Composable
private fun BottomButtons(
    uiState: DocumentScannerFallbackViewModel.UiState,
    onCaptureClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onRetakeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each UiState branch supplies its own bottom control. The caller's BottomCenter alignment
    // travels in through the modifier.
    when (uiState) {
        is DocumentScannerFallbackViewModel.UiState.CameraLiveView -> {
            CameraCaptureButton(onCaptureClick, modifier)
        }

        is DocumentScannerFallbackViewModel.UiState.PhotoReview -> {
            PhotoReviewButtons(
                onConfirmClick,
                onRetakeClick,
                modifier
            )
        }
    }
}

@Composable
private fun InstructionText(
    uiState: DocumentScannerFallbackViewModel.UiState,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier.padding(horizontal = spacing.space_7xl),
        text = stringResource(
            when (uiState) {
                is DocumentScannerFallbackViewModel.UiState.CameraLiveView -> R.string.document_scanner_scan_camera_roll_hint
                is DocumentScannerFallbackViewModel.UiState.PhotoReview -> R.string.document_scanner_scan_camera_roll_review_label
            }
        ),
        color = legacyTextWhite,
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight(500))
    )
}

@Composable
private fun PhotoReviewButtons(
    onConfirmClick: () -> Unit,
    onRetakeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // wrapContentHeight keeps the column only as tall as its two buttons. Combined with the
    // caller's bottom alignment, this pins them to the bottom of the screen.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(spacing.space_xl)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PctyButton(
            text = stringResource(R.string.document_scanner_scan_camera_roll_confirm_photo_button),
            type = PctyButtonType.Common.Default,
            onClick = onConfirmClick,
            width = PctyButtonWidth.Fill,
        )
        // The transparent background and white content let the retake option show over the dark
        // overlay as a secondary action below the filled confirm button.
        LegacyPctyOutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = Color.Transparent,
            contentColor = legacyWhite,
            borderColor = legacyBlack,
            onClick = onRetakeClick,
            shape = MaterialTheme.shapes.small,
            content = {
                Text(
                    text = stringResource(R.string.document_scanner_scan_camera_roll_retake_photo_button),
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight(500))
                )
            }
        )
    }
}
