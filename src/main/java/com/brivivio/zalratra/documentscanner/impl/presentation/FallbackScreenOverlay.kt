/*
 * Draws a full-screen camera overlay for the document scanner fallback: a dimmed mask with a clear
 * rounded frame, a close button, bottom controls that depend on the state, and an instruction line
 * under the frame. FallbackScreenOverlay recolors the window bars, then stacks the private
 * composables in one Box. CameraMask measures the frame while drawing and passes its bottom edge
 * back through a state variable, which places the instruction text. Whether uiState is
 * CameraLiveView or PhotoReview decides the buttons and text, and each button only forwards its
 * click to the matching callback.
 */
package com.brivivio.zalratra.documentscanner.impl.presentation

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
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.components.buttons.legacy.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.documentscanner.impl.R
import com.brivivio.zalratra.documentscanner.impl.presentation.DocumentScannerFallbackViewModel.UiState

/**
 * Root of the overlay; holds no screen logic itself and just routes the four click callbacks to
 * the close button and to whichever bottom controls the current state selects.
 */
@Composable
fun FallbackScreenOverlay(
    uiState: UiState,
    onCaptureClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onRetakeClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The cast requires the overlay to be composed where LocalContext is an Activity; any other
    // context makes it throw.
    val activity = LocalContext.current as Activity
    // SideEffect runs after every successful composition, so the bar and decor colors are
    // reapplied on each recomposition; a null window skips the block.
    SideEffect {
        activity.window?.also { window ->
            val color = legacyGraphite1300.toArgb()
            window.statusBarColor = color
            window.navigationBarColor = color
            window.decorView.setBackgroundColor(color)
        }
    }

    // Bottom edge of the mask frame in pixels, with -1 meaning not yet drawn; CameraMask writes it
    // during drawing, and the change triggers the recomposition that shows the instruction text.
    var maskBottom by remember { mutableIntStateOf(-1) }

    Box(modifier = Modifier.fillMaxSize()) {
        CameraMask(
            onMaskBottom = { maskBottom = it }
        )

        CloseButton(
            onClick = onCloseClick,
            modifier = Modifier.align(alignment = Alignment.TopEnd)
        )

        BottomButtons(
            state = uiState,
            onCaptureClick = onCaptureClick,
            onConfirmClick = onConfirmClick,
            onRetakeClick = onRetakeClick,
            modifier = Modifier.align(alignment = Alignment.BottomCenter)
        )

        // Hides the text until the mask has reported a positive bottom, so it never flashes at the
        // top before the frame is known.
        if (maskBottom > 0) {
            // The two top paddings add up: the frame bottom in dp plus a space_2xl gap. For
            // example, a 1459 px bottom at density 3 gives about 486 dp before the gap.
            InstructionText(
                uiState,
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .padding(top = spacing.space_2xl)
                    .padding(
                        top = with(LocalDensity.current) { maskBottom.toDp() }
                    )
            )
        }
    }
}

// Dims everything outside a centered rounded frame and reports the frame's bottom edge in pixels.
@Composable
private fun CameraMask(onMaskBottom: (Int) -> Unit) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Frame is 85% of the canvas width with a 0.63 height ratio, centered both ways. On a 1080
        // by 2340 canvas: width 918, height 578.34, side padding 81, top margin 880.83.
        val width = size.width * 0.85f
        val height = width * 0.63f
        val leftAndRightPadding = (size.width - width) / 2
        val topMargin = (size.height - height) / 2
        val cornerRadius = borders.radius.lg.toPx()

        val topLeft = Offset(leftAndRightPadding, topMargin)
        val cameraRect = Size(width, height)
        val cornerRadii = CornerRadius(cornerRadius, cornerRadius)
        val hole = Path().apply {
            addRoundRect(
                roundRect = RoundRect(
                    rect = Rect(
                        offset = topLeft,
                        size = cameraRect
                    ),
                    cornerRadius = cornerRadii
                )
            )
        }

        // Difference clipping lets the 80% black fill cover everything except the rounded hole,
        // leaving the camera preview visible inside it.
        clipPath(path = hole, clipOp = ClipOp.Difference) {
            drawRect(
                color = legacyBlack.copy(alpha = 0.8f),
            )
        }

        // The 3 dp white outline is stroked centered on the hole path, so half of it lies over the
        // dimmed area.
        drawPath(
            path = hole,
            color = legacyWhite,
            style = Stroke(width = 3.dp.toPx())
        )

        // Reports topMargin plus height, truncated toward zero; with the example above this is
        // 1459.17, reported as 1459. It runs inside the draw block, so it fires on every redraw.
        onMaskBottom(
            (topMargin + height).toInt()
        )
    }
}

@Composable
private fun CameraCaptureButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Three stacked circles form the shutter: 72 dp white, 64 dp black, 60 dp white, giving a 4 dp
    // white rim and a 2 dp black ring. The padding comes before size, so it is an outer margin
    // around the 72 dp.
    Box(
        modifier = modifier
            .padding(spacing.space_7xl)
            .size(72.dp)
            .clip(shape = CircleShape)
            .background(color = legacyWhite)
    ) {
        Box(
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .size(64.dp)
                .clip(shape = CircleShape)
                .background(color = legacyBlack)
        )

        // Only the IconButton handles clicks; the two outer circles are decoration beneath it.
        IconButton(
            onClick = onClick,
            modifier = Modifier.align(alignment = Alignment.Center)
        ) {
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .size(60.dp)
                    .clip(shape = CircleShape)
                    .background(color = legacyWhite)
            )
        }
    }
}

@Composable
private fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding is added after the caller's alignment modifier, keeping the button inset from the
    // top-end corner.
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(spacing.space_lg)
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = legacyWhite
        )
    }
}

@Composable
private fun BottomButtons(
    state: UiState,
    onCaptureClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onRetakeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Live view shows only the shutter, while review swaps it for the confirm and retake pair;
    // both get the same bottom-center modifier.
    when (state) {
        is UiState.CameraLiveView -> CameraCaptureButton(
            onClick = onCaptureClick,
            modifier = modifier
        )

        is UiState.PhotoReview -> PhotoReviewButtons(
            onConfirmClick = onConfirmClick,
            onRetakeClick = onRetakeClick,
            modifier = modifier
        )
    }
}

@Composable
private fun InstructionText(
    state: UiState,
    modifier: Modifier = Modifier
) {
    // The string resource follows the same state split as the bottom buttons: a hint in live view
    // and a review label in PhotoReview.
    Text(
        text = stringResource(
            when (state) {
                is UiState.CameraLiveView -> R.string.document_scanner_scan_camera_roll_hint
                is UiState.PhotoReview -> R.string.document_scanner_scan_camera_roll_review_label
            }
        ),
        modifier = modifier.padding(horizontal = spacing.space_7xl),
        color = legacyTextWhite,
        style = MaterialTheme.typography.body1.copy(
            fontWeight = FontWeight.W500,
        ),
    )
}

@Composable
private fun PhotoReviewButtons(
    onConfirmClick: () -> Unit,
    onRetakeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Full width with space_xl padding; the column wraps its height so it stays pinned to the
    // bottom instead of filling the screen.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(all = spacing.space_xl)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Primary action, filling the column width.
        PctyButton(
            text = stringResource(R.string.document_scanner_scan_camera_roll_confirm_photo_button),
            type = PctyButtonType.Common.Default,
            onClick = onConfirmClick,
            width = PctyButtonWidth.Fill
        )

        // Secondary retake action with a white border, stretched to full width to line up with the
        // confirm button above it.
        LegacyPctyOutlinedButton(
            legacyBlack,
            onClick = onRetakeClick,
            modifier = Modifier.fillMaxWidth(),
            borderColor = legacyWhite,
            shape = MaterialTheme.shapes.small,
            content = ComposableSingletonsFallbackScreenOverlayKt.lambda2)
    }
}
