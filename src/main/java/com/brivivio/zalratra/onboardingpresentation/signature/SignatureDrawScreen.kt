/*
 * Presents a landscape screen where the user draws a signature with a finger and returns a Boolean
 * result to the previous screen. SignatureDrawScreen gets SignatureDrawViewModel from the
 * injector, locks the orientation while shown, and wires the insert and clear buttons to the view
 * model. SignaturePad owns the drawing state: touch events grow a Path, a Long state stamped with
 * event times triggers redraws, and an offscreen ImageBitmap sized to the canvas receives the
 * finished stroke. The view model answers button clicks with UiEvents, which the pad collects to
 * render and hand over the bitmap, erase it, or navigate back.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyDividerThickness
import com.brivivio.zalratra.corepresentation.findActivity
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.BackgroundLightGray
import com.brivivio.zalratra.corepresentation.theme.BorderLight
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import kotlin.ranges.coerceIn

/**
 * Stroke width of the signature line, converted to pixels where the Paint is built.
 */
private val signatureThickness = 2.dp

/**
 * The caller's ResultBackNavigator receives false from the back button and the view model's
 * isResultSaved flag on NavigateUp.
 */
@Composable
fun SignatureDrawScreen(
    resultNavigator: ResultBackNavigator<Boolean>,
    injector: Injector,
) {
    val context = LocalContext.current

    // Register the view model definition the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(SignatureDrawViewModel::class)) {
        injector.modules(
            module {
                InjectorModuleDefinition(module.factory { SignatureDrawViewModel(get()) })
            }
        )
    }
    val scope = if (SignatureDrawViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // koinViewModel resolves the view model through the scope chosen above, and the factory
    // registered above supplies the instance.
    val viewModel = koinViewModel<SignatureDrawViewModel>(scope = scope)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once per entry into composition. It saves the activity's requested
    // orientation, forces landscape, and restores the saved value when the screen leaves
    // composition; if the context yields no activity, nothing changes.
    DisposableEffect(Unit) {
        val activity = context.findActivity() ?: return@DisposableEffect onDispose { }
        val initialOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        onDispose { activity.requestedOrientation = initialOrientation }
    }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                startAction = {
                    PctyTopBarBackButton(
                        tint = TextDark,
                        onClick = { resultNavigator.navigateBack(false) },
                    )
                },
                endAction = { },
                labelAlignment = Alignment.CenterStart,
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Both buttons stay disabled until uiState reports that drawing has started, which
                // the pad signals through onActivateButtons on the first touch of an empty path.
                TwoHorizontalButtonsContent(
                    primaryButtonText = stringResource(R.string.onboarding_signature_insert_button),
                    secondaryButtonText = stringResource(R.string.onboarding_signature_clear_button),
                    primaryOnClick = viewModel::onSaveSignature,
                    secondaryOnClick = viewModel::onClearSignature,
                    primaryDisabled = !uiState.isSignatureDrawingStarted,
                    secondaryDisabled = !uiState.isSignatureDrawingStarted,
                )
            }
        },
        backgroundColor = BackgroundLightGray,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The pad's size, and so its bitmap size, comes from fillMaxSize minus this padding.
            SignaturePad(
                model = viewModel,
                navigator = resultNavigator,
                onDrawingStart = viewModel::onActivateButtons,
                onSignatureCompleted = viewModel::onSignatureCompleted,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        vertical = MaterialTheme.spacing.l,
                        horizontal = MaterialTheme.spacing.xxxl,
                    )
                    .background(
                        color = Color.White,
                        shape = MaterialTheme.shapes.medium,
                    )
                    .border(
                        border = BorderStroke(
                            LegacyDividerThickness.default1,
                            SolidColor(BorderLight),
                        ),
                        shape = MaterialTheme.shapes.medium,
                    ),
            )
        }
    }
}

/**
 * Draws the live stroke from touch input and reacts to the view model's UiEvents by saving,
 * erasing or navigating back.
 */
@Composable
private fun SignaturePad(
    model: SignatureDrawViewModel,
    navigator: ResultBackNavigator<Boolean>,
    onDrawingStart: () -> Unit,
    onSignatureCompleted: (Bitmap) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Built on every recomposition and used twice: to render the stroke into the bitmap on save,
    // and as the source of colour, width and cap for the live drawPath. At a density of 3, the
    // 2.dp thickness becomes 6 pixels.
    val paint = Paint().apply {
        isAntiAlias = true
        style = PaintingStyle.Stroke
        strokeWidth = with(LocalDensity.current) { signatureThickness.toPx() }
        strokeCap = StrokeCap.Round
        color = Color.Black
    }

    // Remembered so the stroke survives recompositions; it is reset after a save and on a reset
    // event.
    val path = remember { Path() }
    // Holds the eventTime of the latest down or move event, and writing it invalidates the Canvas
    // so the growing path is redrawn. Zero means there is no live stroke, and the draw block then
    // shows the backing bitmap instead.
    var drawSignal by remember { mutableLongStateOf(0L) }
    // Offscreen bitmap that matches the canvas size and receives the path when the signature is
    // saved.
    var imageBitmap by remember { mutableStateOf<ImageBitmap?>(null) }
    // Last non-zero canvas size, used to clamp move coordinates.
    var canvasWidth by remember { mutableIntStateOf(0) }
    var canvasHeight by remember { mutableIntStateOf(0) }

    model.run {
        // Restarts only when the uiEvent flow instance changes, and each collected event is
        // handled in its own child coroutine.
        LaunchedEffect(model.uiEvent) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SignatureDrawViewModel.UiEvent.SaveSignature -> {
                            if (path.isNotNull()) {
                                // Render the stroke into the backing bitmap and hand over a copy
                                imageBitmap?.let { image ->
                                    image.asAndroidBitmap().apply {
                                        // Wraps the same ImageBitmap in a Compose Canvas, so the
                                        // stroke's pixels land in the Android bitmap being copied
                                        // below.
                                        Canvas(image).drawPath(path, paint)
                                        // Clearing the signal makes the draw block fall back to
                                        // the bitmap, which now holds the stroke.
                                        drawSignal = 0L
                                        // Only this mutable ARGB_8888 copy leaves the pad, so
                                        // later erasing or recycling of the backing bitmap leaves
                                        // the delivered image unchanged.
                                        copy(Bitmap.Config.ARGB_8888, true).also {
                                            onSignatureCompleted(it)
                                            // After the reset, the next touch counts as a new
                                            // start and calls onDrawingStart again.
                                            path.reset()
                                        }
                                    }
                                }
                            }
                        }
                        is SignatureDrawViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateBack(event.isResultSaved)
                        }
                        is SignatureDrawViewModel.UiEvent.ResetSignature -> {
                            // Erasing to transparent removes earlier saved strokes. With the path
                            // reset and the signal at zero, the canvas then draws the blank
                            // bitmap.
                            imageBitmap?.asAndroidBitmap()?.apply {
                                this.eraseColor(Color.Transparent.toArgb())
                            }
                            path.reset()
                            drawSignal = 0L
                        }
                    }
                }
            }
        }
    }

    Canvas(
        modifier = modifier
            .onSizeChanged {
                // The old bitmap is recycled before a new one is made. When the new size has a
                // zero side, the recycled reference is kept, and the isRecycled check in the draw
                // block covers that case.
                imageBitmap?.asAndroidBitmap()?.recycle()
                if (it.width > 0 && it.height > 0) {
                    canvasWidth = it.width
                    canvasHeight = it.height
                    // A new size replaces the bitmap with a blank one, so a stroke rendered into
                    // the old bitmap is not carried over.
                    imageBitmap = ImageBitmap(it.width, it.height)
                }
            }
            .pointerInteropFilter { event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Only the first touch on an empty path reports the start of drawing.
                        if (path.isEmpty) onDrawingStart()
                        path.moveTo(event.x, event.y)
                        // Each down starts a new subpath at the touch point without joining the
                        // previous one, and the eventTime stamp triggers a redraw.
                        drawSignal = event.eventTime
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Points are clamped to the canvas. With a width of 1080, an x of 1200
                        // becomes 1080 and an x of -5 becomes 0.
                        path.lineTo(
                            x = event.x.coerceIn(0f, canvasWidth.toFloat()),
                            y = event.y.coerceIn(0f, canvasHeight.toFloat()),
                        )
                        drawSignal = event.eventTime
                    }

                    // Lifting the finger changes nothing; the path keeps its strokes until a save
                    // or reset.
                    MotionEvent.ACTION_UP -> {}
                    else -> {}
                }
                // Returning true consumes every event, including the unhandled actions, so the
                // rest of the gesture keeps reaching this filter.
                true
            }
            .clipToBounds()
    ) {
        // This live branch runs while a stroke has been drawn since the last save or reset.
        if (drawSignal != 0L && !path.isEmpty) {
            drawPath(
                path = path,
                color = paint.color,
                style = Stroke(
                    width = paint.strokeWidth,
                    cap = paint.strokeCap,
                ),
            )
            // Bounds are truncated to whole pixels. For example, a path spanning 10.7 to 200.2
            // horizontally gives a left of 10 and a width of 189.
            val bounds = path.getBounds()
            val l = bounds.left.toInt()
            val t = bounds.top.toInt()
            val w = bounds.width.toInt()
            val h = bounds.height.toInt()

            // A single tap, or a purely horizontal or vertical line, gives a zero side, which
            // createBitmap rejects, so the crop is skipped.
            if (w > 0 && h > 0) {
                imageBitmap?.let {
                    // Copies the region of the backing bitmap under the path bounds into a new
                    // bitmap and draws it at the canvas origin.
                    val subset = Bitmap.createBitmap(it.asAndroidBitmap(), l, t, w, h)
                    drawImage(subset.asImageBitmap())
                }
            }
        } else {
            // This branch shows the backing bitmap after a save or reset, or before any touch. At
            // those times the bitmap holds either the saved stroke or nothing.
            imageBitmap?.let {
                if (it.asAndroidBitmap().isRecycled.not()) {
                    drawImage(it)
                }
            }
        }
    }
}
