/*
 * Shows a remote image that the user can pinch-zoom, rotate and drag, with each gesture switched
 * on or off by a flag. Gesture handlers write raw scale, rotation and offset into remembered
 * state, and a graphics layer reads that state to transform the image when it draws. A double tap
 * moves the state to a reset target and sets a short-lived flag, during which the layer reads
 * tweened copies instead of the raw values so that the jump animates. The transform handler and
 * the tap handler are attached as two separate pointer input modifiers on the same box.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.brivivio.zalratra.corepresentation.utils.testTag
import kotlinx.coroutines.delay

// Wraps the rotation into the range -180 to 180
private fun Float.normalizeRotation(): Float =
    when {
        // Recursion handles values more than a full turn out of range, e.g. -540 becomes -180 and
        // 190 becomes -170.
        this < -180F -> (this + 360F).normalizeRotation()
        this > 180F -> (this - 360F).normalizeRotation()
        else -> this
    }

/**
 * Used by both tweens and by the delay that ends the double tap phase, so the phase lasts as long
 * as the tween.
 */
private const val ANIMATION_LENGTH_MILLIS = 150

private const val DEFAULT_ZOOM_LEVEL = 1F
private const val MAX_ZOOM_LEVEL = 3F
/**
 * These bounds are applied only when drawing; the stored scale itself is never clamped.
 */
private const val MIN_ZOOM_LEVEL = 0.5F

private const val DEFAULT_ROTATE_LEVEL = 0F

/**
 * This composable allows for dynamic interactivity with an image, based on the provided inputs, enableZoom, enableRotation, and enableMove will affect
 * the outcome of the interactivity functionality
 *
 * @param imageUrl used to fetch the image to display
 * @param enableZoom boolean to enable zoom functionality
 * @param enableRotation boolean to enable rotation functionality
 * @param enableMove boolean to enable move functionality
 * @param modifier Used for styling the interactive image
 */
@Composable
fun PctyZoomableImage(
    imageUrl: String,
    enableZoom: Boolean,
    enableRotation: Boolean,
    enableMove: Boolean,
    modifier: Modifier = Modifier,
) {
    val scale = remember { mutableFloatStateOf(DEFAULT_ZOOM_LEVEL) }
    val rotation = remember { mutableFloatStateOf(DEFAULT_ROTATE_LEVEL) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Set true by a double tap and cleared one animation length later; it picks which values the
    // graphics layer draws.
    var shouldAnimate by remember { mutableStateOf(false) }

    // These always follow their targets, but they are read only while shouldAnimate is true, so
    // pinch and drag updates are drawn without tween lag.
    val animatedScale by animateFloatAsState(
        targetValue = scale.floatValue,
        animationSpec = tween(durationMillis = ANIMATION_LENGTH_MILLIS),
        label = "scale_animation",
    )
    val animatedRotation by animateFloatAsState(
        targetValue = rotation.floatValue,
        animationSpec = tween(durationMillis = ANIMATION_LENGTH_MILLIS),
        label = "rotate_animation",
    )
    // Animated values are only used until the animation triggered by a double tap has finished
    LaunchedEffect(shouldAnimate) {
        if (shouldAnimate) {
            delay(ANIMATION_LENGTH_MILLIS.toLong())
            shouldAnimate = false
        }
    }

    val handler: PointerInputEventHandler =
        remember(enableZoom, enableRotation, enableMove) {
            PointerInputEventHandler {
                // With panZoomLock false, rotation is reported together with pan and zoom from the
                // start of the gesture.
                detectTransformGestures(panZoomLock = false) { _, pan, zoom, rotate ->
                    if (enableZoom) {
                        // Zoom is a per-event factor, so multiplying accumulates it; e.g. 1.0
                        // times 2.0 gives 2.0, and times 2.0 again gives 4.0, which draws as 3.0
                        // because of the clamp.
                        scale.floatValue *= zoom
                    }
                    if (enableRotation) {
                        // Keeping rotation within -180 to 180 means the animated reset to zero
                        // turns at most half a circle.
                        rotation.floatValue = (rotation.floatValue + rotate).normalizeRotation()
                    }
                    if (enableMove) {
                        // Pan is added in screen pixels, with no adjustment for the current scale
                        // or rotation and no bound.
                        offset += pan
                    }
                }
            }
        }

    val tapHandler: PointerInputEventHandler =
        remember(enableZoom) {
            PointerInputEventHandler {
                detectTapGestures(
                    // Double tap resets rotation and offset and toggles between default and maximum zoom
                    onDoubleTap = {
                        shouldAnimate = true
                        rotation.floatValue = DEFAULT_ROTATE_LEVEL
                        scale.floatValue = if (scale.floatValue == DEFAULT_ZOOM_LEVEL && enableZoom) {
                            // This is an exact equality test, so a pinch that leaves scale even
                            // slightly off 1 makes a double tap reset to 1 instead of zooming in;
                            // with zoom disabled a double tap always resets.
                            MAX_ZOOM_LEVEL
                        } else {
                            DEFAULT_ZOOM_LEVEL
                        }
                        offset = Offset.Zero
                    },
                )
            }
        }

    // Both keys are Unit; the handlers above are rebuilt by remember only when their flags change.
    Box(modifier = modifier.pointerInput(Unit, handler).pointerInput(Unit, tapHandler)) {
        val context = LocalContext.current
        val request = remember(imageUrl, context) {
            ImageRequest.Builder(context).data(imageUrl).build()
        }
        // Starts at the loading id and is swapped by the image callbacks, so tests can tell how
        // the load ended.
        var testId by remember { mutableStateOf(ComponentsTestIds.zoomableImageLoading) }

        AsyncImage(
            model = request,
            contentScale = ContentScale.FillWidth,
            contentDescription = null,
            onSuccess = { testId = ComponentsTestIds.zoomableImageSuccess },
            onError = { testId = ComponentsTestIds.zoomableImageError },
            modifier = Modifier
                .testTag(testId)
                .fillMaxWidth()
                .align(Alignment.Center)
                .graphicsLayer {
                    // The drawn scale is clamped to the 0.5 to 3 range; e.g. a stored 0.2 is drawn
                    // at 0.5.
                    scaleX = maxOf(MIN_ZOOM_LEVEL, minOf(MAX_ZOOM_LEVEL, if (shouldAnimate) animatedScale else scale.floatValue))
                    scaleY = maxOf(MIN_ZOOM_LEVEL, minOf(MAX_ZOOM_LEVEL, if (shouldAnimate) animatedScale else scale.floatValue))
                    rotationZ = if (shouldAnimate) animatedRotation else rotation.floatValue
                    translationX = offset.x
                    translationY = offset.y
                },
        )
    }
}
