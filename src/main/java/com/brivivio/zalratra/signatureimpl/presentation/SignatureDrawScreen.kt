/*
 * Shows a signature pad that the user draws on and that can be cleared, saved as a bitmap or left
 * with a boolean result. SignatureDrawScreen gets state and handlers from a Koin-scoped view model
 * and a rotation from EnforcedLandscapeLayout, then passes both into a stateless
 * SignatureDrawContent. Touches go through handleMotionEvents, which maps them by the rotation and
 * appends them to a remembered Path. A drawSignal timestamp makes the canvas redraw. View-model
 * events either render that path into a bitmap, clear it, or navigate back with a result.
 */
package com.brivivio.zalratra.signatureimpl.presentation

import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.signature.R
import com.brivivio.zalratra.signature.presentation.SignatureTestIds
import com.brivivio.zalratra.signatureimpl.presentation.SignatureDrawViewModel.UiEvent
import com.brivivio.zalratra.signatureimpl.presentation.SignatureDrawViewModel.UiState
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Only wiring happens here: drawing state lives in SignaturePad, and button presses and the
 * finished bitmap are passed to the view model.
 */
@Composable
fun SignatureDrawScreen(
    resultNavigator: ResultBackNavigator<Boolean>
) {
    val model = scopedKoinViewModel<SignatureDrawViewModel>()
    // Collection is lifecycle-aware, so state updates stop while the screen is below the started
    // state.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The rotation given to this lambda reaches SignaturePad, where it decides how raw touch
    // coordinates are mapped before drawing.
    EnforcedLandscapeLayout { rotation ->
        SignatureDrawContent(
            uiState = state,
            uiEvent = model.uiEvent,
            rotation = rotation,
            navigateBack = { resultNavigator.navigateBack(result = it) },
            onClearSignatureButtonClick = model::onClearSignatureButtonClick,
            onSaveSignatureButtonClick = model::onSaveSignatureButtonClick,
            onActivateButtonsClick = model::onActivateButtonsClick,
            onSignatureCompleted = model::onSignatureCompleted
        )
    }
}

/**
 * Stateless apart from what SignaturePad remembers, so previews can call it with fixed state and
 * an empty event flow.
 */
@Composable
internal fun SignatureDrawContent(
    rotation: Float,
    uiState: UiState,
    uiEvent: Flow<UiEvent>,
    navigateBack: (Boolean) -> Unit,
    onClearSignatureButtonClick: () -> Unit,
    onSaveSignatureButtonClick: () -> Unit,
    onActivateButtonsClick: () -> Unit,
    onSignatureCompleted: (Bitmap) -> Unit
) {
    PctyScaffold(
        backgroundColor = legacyBackgroundLightGray,
        topBar = {
            PctyTopBar(
                title = {
                    Text(text = stringResource(id = R.string.signature_sign_title))
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarBackButton(
                        onClick = { navigateBack(false) },
                        tint = legacyTextDark
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar(
                content = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(spacing.space_xl),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both buttons stay disabled while isSignatureDrawingStarted is false; the
                        // pad reports the first touch on an empty path through
                        // onActivateButtonsClick.
                        PctyButton(
                            text = stringResource(id = R.string.signature_clear_button),
                            onClick = onClearSignatureButtonClick,
                            type = PctyButtonType.Common.Default,
                            isDisabled = !uiState.isSignatureDrawingStarted
                        )
                        Spacer(Modifier.width(spacing.space_lg))
                        PctyButton(
                            text = stringResource(id = R.string.signature_insert_button),
                            type = PctyButtonType.Common.Primary,
                            onClick = onSaveSignatureButtonClick,
                            modifier = Modifier.testTag(SignatureTestIds.insertSignatureButton),
                            isDisabled = !uiState.isSignatureDrawingStarted
                        )
                    }
                }
            )
        }
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The pad receives the event flow itself because only it holds the path and canvas
            // size needed to export or clear the signature.
            SignaturePad(
                rotation = rotation,
                navigateBack = navigateBack,
                uiEvent = uiEvent,
                onDrawingStart = onActivateButtonsClick,
                onSignatureCompleted = onSignatureCompleted,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = spacing.space_7xl, vertical = spacing.space_2xl)
                    .background(legacyWhite, shape = MaterialTheme.shapes.medium)
                    .border(
                        border = BorderStroke(
                            width = borders.weight.default,
                            brush = SolidColor(legacyBorderLight)
                        ),
                        shape = MaterialTheme.shapes.medium
                    )
                    .testTag(SignatureTestIds.drawSignaturePad)
            )
        }
    }
}

/**
 * The path, canvas size and redraw signal live only in this composable; the view model sees the
 * signature only as a finished Bitmap.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SignaturePad(
    rotation: Float,
    navigateBack: (Boolean) -> Unit,
    uiEvent: Flow<UiEvent>,
    onDrawingStart: () -> Unit,
    onSignatureCompleted: (Bitmap) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Path is mutated in place, and Compose does not observe those mutations, so drawSignal is
    // what triggers a redraw.
    val path = remember { Path() }
    val strokeWidth = borders.weight.heaviest
    val density = LocalDensity.current
    // Rebuilt on each recomposition; the dp stroke width is converted to pixels so the exported
    // bitmap and the on-screen stroke have the same thickness.
    val paint = Paint().apply {
        isAntiAlias = true
        style = PaintingStyle.Stroke
        this.strokeWidth = with(density) { strokeWidth.toPx() }
        strokeCap = StrokeCap.Round
        color = Color.Black
    }
    // These stay 0 until the first non-zero layout; while they are 0, export does nothing and MOVE
    // points are clamped to 0.
    var canvasWidth by remember { mutableIntStateOf(0) }
    var canvasHeight by remember { mutableIntStateOf(0) }
    // Holds the event time of the latest touch, and 0 means hide the path; writing a new value
    // invalidates the Canvas draw block below.
    var drawSignal by remember { mutableLongStateOf(0L) }

    // Renders the drawn path into a bitmap of the canvas size and hands it over
    fun exportSignatureToBitmap(
        width: Int,
        height: Int
    ) {
        // With a zero-sized canvas nothing is rendered and onSignatureCompleted is not called.
        if (width > 0 && height > 0) {
            val imageBitmap = ImageBitmap(width, height)
            val canvas = androidx.compose.ui.graphics.Canvas(imageBitmap)
            // The path uses the same pixel coordinates as the on-screen canvas, so a canvas of
            // 800x400 yields an 800x400 image of the same strokes.
            canvas.drawPath(path, paint)
            // Hides the on-screen path before it is reset below.
            drawSignal = 0

            // Copying with mutable set to true gives the callback its own editable ARGB_8888
            // bitmap.
            val bmp = imageBitmap.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true)
            onSignatureCompleted(bmp)
            // Clearing after the callback means the next ACTION_DOWN finds an empty path and calls
            // onDrawingStart again.
            path.reset()
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so a new flow restarts collection. repeatOnLifecycle cancels
    // collection when the lifecycle drops below STARTED and restarts it on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.SaveSignature -> {
                            if (path.isNotNull()) {
                                // Uses the last non-zero size recorded by onSizeChanged.
                                exportSignatureToBitmap(
                                    canvasWidth,
                                    canvasHeight
                                )
                            }
                        }
                        is UiEvent.NavigateUp -> {
                            // The view model's flag becomes the navigation result; the top-bar
                            // back button always sends false.
                            navigateBack(event.isResultSaved)
                        }
                        is UiEvent.ResetSignature -> {
                            // Zeroing drawSignal hides the canvas contents, and the empty path
                            // makes the next touch call onDrawingStart again.
                            path.reset()
                            drawSignal = 0
                        }
                    }
                }
            }
        }
    }

    Canvas(
        modifier = modifier
            .onSizeChanged { size ->
                if (size.width > 0 && size.height > 0) {
                    canvasWidth = size.width
                    canvasHeight = size.height
                }
            }
            .pointerInteropFilter {
                // pointerInteropFilter supplies the raw MotionEvent, whose action and eventTime
                // handleMotionEvents reads.
                handleMotionEvents(
                    path,
                    it,
                    canvasWidth,
                    canvasHeight,
                    rotation,
                    onDrawingStart,
                    drawSignalSetter = { value -> drawSignal = value }
                )
                // Returning true for ACTION_DOWN claims the gesture, which is what lets the
                // following MOVE events reach this filter.
                true // Consume the event
            }
            .clipToBounds()
    ) {
        // Reading drawSignal here ties this draw block to that state. Each touch that writes a new
        // timestamp re-runs it, even though the Path object stays the same.
        if (drawSignal != 0L && !path.isEmpty) {
            drawPath(
                path,
                color = paint.color,
                style = Stroke(width = paint.strokeWidth, cap = paint.strokeCap)
            )
        }
    }
}

/**
 * Only ACTION_DOWN and ACTION_MOVE change the path, and UP or CANCEL are ignored. Each DOWN starts
 * a new subpath with moveTo, so separate strokes are not joined by a line.
 */
fun handleMotionEvents(
    path: Path,
    event: MotionEvent,
    canvasWidth: Int,
    canvasHeight: Int,
    rotation: Float,
    onDrawingStart: () -> Unit,
    drawSignalSetter: (Long) -> Unit
) {
    // Transformed once per event, so the DOWN and MOVE branches both work in the mapped space.
    val (transformedX, transformedY) = transformEventCoordinates(
        x = event.x,
        y = event.y,
        rotation = rotation
    )
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            // True for the first stroke after composition, an export or a reset, so the
            // button-activation callback fires once per signature.
            if (path.isEmpty) {
                onDrawingStart()
            }
            // The starting point is used as transformed, without the clamping applied to MOVE
            // points.
            path.moveTo(transformedX, transformedY)
            // The event time changes from one event to the next, so each call normally writes a
            // new value and schedules a redraw.
            drawSignalSetter(event.eventTime)
        }
        MotionEvent.ACTION_MOVE -> {
            // Points are kept inside the canvas: on an 800x400 canvas, a transformed point of
            // (850, -10) is added as (800, 0).
            path.lineTo(
                transformedX.coerceIn(0F, canvasWidth.toFloat()),
                transformedY.coerceIn(0F, canvasHeight.toFloat())
            )
            drawSignalSetter(event.eventTime)
        }
    }
}

/**
 * Swaps and negates axes for the two quarter-turn rotations; any other value leaves the
 * coordinates unchanged.
 */
private fun transformEventCoordinates(
    x: Float,
    y: Float,
    rotation: Float
): Pair<Float, Float> {
    return when (rotation) {
        // Only an exact 90f or -90f matches. With 90f, a touch at (30, 50) becomes (50, -30), and
        // with -90f it becomes (-50, 30).
        90f -> Pair(y, -x)
        -90f -> Pair(-y, x)
        else -> Pair(x, y)
    }
}

@Preview
@Composable
private fun SignatureDrawContentPreview() {
    // An empty flow means the pad never receives events, and isSignatureDrawingStarted set to
    // false shows both buttons disabled.
    LegacyBrivivioTheme {
        SignatureDrawContent(
            uiState = UiState(
                isSignatureDrawingStarted = false
            ),
            uiEvent = flowOf(),
            rotation = 0f,
            navigateBack = {},
            onClearSignatureButtonClick = {},
            onSaveSignatureButtonClick = {},
            onActivateButtonsClick = {},
            onSignatureCompleted = {}
        )
    }
}
