/*
 * Builds the app's button set on top of Compose Material: a primary button with a brush fill, a
 * secondary button with a border and a Graphite100 fill, text buttons, outlined buttons and
 * floating action buttons, plus two click-throttling helpers. The primary, secondary, text and
 * outlined buttons pass their onClick through rememberThrottledBlock, so repeat taps within
 * EVENT_THROTTLE_INTERVAL are dropped; both floating action buttons hand their click on without
 * throttling. Each overload that takes a text string builds its content and then delegates to the
 * overload that takes a content slot. The private modifyWidth turns a ButtonWidthType into a width
 * modifier for both the outer Material button and the inner container that paints it.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.Blue1000
import com.brivivio.zalratra.corepresentation.theme.Blue700
import com.brivivio.zalratra.corepresentation.theme.FabIconColor
import com.brivivio.zalratra.corepresentation.theme.Graphite100
import com.brivivio.zalratra.corepresentation.theme.Graphite300
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.TextDisabled
import com.brivivio.zalratra.corepresentation.theme.TextLinkDefault

/**
 * Primary solid button design with a brush background.
 */
@Composable
fun PctyButtonPrimary(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    widthType: ButtonWidthType = ButtonWidthType.Max,
    background: Brush = if (isEnabled) {
        // A default expression may read isEnabled because that parameter is declared earlier, so
        // an omitted background follows the enabled flag; a brush passed in by the caller is used
        // as given in both states.
        PctyButtonPrimaryDefaults.background
    } else {
        PctyButtonPrimaryDefaults.disabledBackground
    },
    textColor: Color = if (isEnabled) {
        PctyButtonPrimaryDefaults.textColor
    } else {
        PctyButtonPrimaryDefaults.disabledTextColor
    },
    content: @Composable RowScope.() -> Unit,
) {
    // The Material Button is made invisible (transparent background, no elevation, zero content
    // padding), so it supplies only click handling, the enabled flag and the button semantics,
    // while the inner Row paints the shape, the height and the brush.
    Button(
        onClick = rememberThrottledBlock(onClick),
        modifier = modifier.modifyWidth(widthType),
        enabled = isEnabled,
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(),
    ) {
        // modifyWidth is applied again so the painted Row follows the same width policy as the
        // outer Button; background comes before padding, so the brush also covers the horizontal
        // xl padding area.
        Row(
            modifier = Modifier
                .modifyWidth(widthType)
                .height(dimensionResource(R.dimen.button_height))
                .background(
                    brush = background,
                    shape = MaterialTheme.shapes.small,
                )
                .padding(
                    horizontal = MaterialTheme.spacing.xl,
                    vertical = 0.dp,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This replaces the content color that Button provides from ButtonDefaults, so Text
            // and icons in content that do not set a color of their own use textColor.
            CompositionLocalProvider(LocalContentColor provides textColor) {
                content()
            }
        }
    }
}

/**
 * Primary solid button design with text as content only.
 */
@Composable
fun PctyButtonPrimary(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    widthType: ButtonWidthType = ButtonWidthType.Max,
    isProcessing: Boolean = false,
) {
    // Processing disables clicks through isEnabled, but the disabled brush and text color are
    // chosen only when isEnabled is false and isProcessing is false. For example, isEnabled=true
    // and isProcessing=true gives a disabled Button that keeps the normal background and text
    // color; isEnabled=false and isProcessing=true also keeps the normal colors.
    PctyButtonPrimary(
        onClick = onClick,
        modifier = modifier,
        isEnabled = isEnabled && !isProcessing,
        widthType = widthType,
        background = if (!isEnabled && !isProcessing) {
            PctyButtonPrimaryDefaults.disabledBackground
        } else {
            PctyButtonPrimaryDefaults.background
        },
        textColor = if (!isEnabled && !isProcessing) {
            PctyButtonPrimaryDefaults.disabledTextColor
        } else {
            PctyButtonPrimaryDefaults.textColor
        },
    ) {
        // The spinner reads LocalContentColor, which is the textColor provided inside the
        // delegated overload, so it takes the same color as the label it replaces.
        if (isProcessing) {
            CircularProgressIndicator(
                modifier = Modifier.size(dimensionResource(R.dimen.dimen_7)),
                color = LocalContentColor.current,
            )
        } else {
            Text(
                text = text,
                style = MaterialTheme.typography.button,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Each preview wraps its button in BrivivioTheme, so the MaterialTheme shapes, typography and
 * spacing the buttons read resolve to the app theme.
 */
@Preview
@Composable
private fun PctyButtonPrimaryPreview() {
    BrivivioTheme {
        PctyButtonPrimary(
            text = "Primary Button",
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

@Preview
@Composable
private fun PctyButtonPrimaryWithIconPreview() {
    BrivivioTheme {
        PctyButtonPrimary(
            text = "Primary Button",
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

@Preview
@Composable
private fun PctyButtonPrimaryProcessingPreview() {
    BrivivioTheme {
        PctyButtonPrimary(
            text = "Primary Button",
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
            isProcessing = true,
        )
    }
}

/**
 * Secondary solid button design with a border and a filled background.
 */
@Composable
fun PctyButtonSecondary(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    isEnabled: Boolean = true,
    isProcessing: Boolean = false,
    widthType: ButtonWidthType = ButtonWidthType.Max,
    trailingIcon: (@Composable (iconColor: Color) -> Unit)? = null,
    leadingIcon: (@Composable (iconColor: Color) -> Unit)? = null,
) {
    // The label and icon color depends only on isEnabled. While processing, the spinner replaces
    // the label and uses its own fixed color, so isProcessing never reaches this choice.
    val textColor = if (isEnabled) {
        TextDark
    } else {
        TextDisabled
    }
    // This is the same transparent Button shell as the primary button. Clicks are blocked when the
    // button is disabled and also while it is processing.
    Button(
        onClick = rememberThrottledBlock(onClick),
        modifier = modifier.modifyWidth(widthType),
        enabled = isEnabled && !isProcessing,
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(),
    ) {
        // The Box is the visible button: fixed height, Graphite100 fill, a Blue1000 stroke on the
        // small theme shape, then a clip and the horizontal padding. Modifier order matters here,
        // because the clip affects only what later modifiers and the children draw.
        Box(
            modifier = Modifier
                .modifyWidth(widthType)
                .height(dimensionResource(R.dimen.button_height))
                .background(Graphite100)
                .border(
                    border = BorderStroke(
                        width = dimensionResource(R.dimen.button_stroke_width),
                        color = Blue1000,
                    ),
                    shape = MaterialTheme.shapes.small,
                )
                .clip(MaterialTheme.shapes.small)
                .padding(
                    horizontal = MaterialTheme.spacing.xl,
                    vertical = 0.dp,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // While processing, the whole row (both icons and the text) is replaced by a Blue700
            // spinner of the dimen_7 size.
            if (isProcessing) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(R.dimen.dimen_7)),
                    color = Blue700,
                )
            } else {
                // spacedBy puts the xxs gap only between children that are actually emitted, so a
                // missing icon or a null text leaves no empty gap. With all three null, the row is
                // empty.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.xxs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Icons get the same color as the text, so they also switch to TextDisabled
                    // when isEnabled is false.
                    leadingIcon?.invoke(
                        textColor,
                    )
                    // A null text emits nothing, which allows an icon-only secondary button.
                    text?.let {
                        Text(
                            text = it,
                            color = textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.button,
                        )
                    }
                    trailingIcon?.invoke(
                        textColor,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PctyButtonSecondaryPreview() {
    BrivivioTheme {
        PctyButtonSecondary(
            text = "Secondary Button",
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

@Preview
@Composable
private fun PctyButtonSecondaryWithLeadingIconPreview() {
    BrivivioTheme {
        PctyButtonSecondary(
            text = "Secondary Button",
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

@Preview
@Composable
private fun PctyButtonSecondaryWithTrailingIconPreview() {
    BrivivioTheme {
        PctyButtonSecondary(
            text = "Secondary Button",
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

@Preview
@Composable
private fun PctyButtonSecondaryProcessingPreview() {
    BrivivioTheme {
        PctyButtonSecondary(
            text = "Secondary Button",
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
            isProcessing = true,
        )
    }
}

/**
 * Text button design with no background color or border.
 * The ripple effect can be turned off with [enableRippleEffect].
 */
@Composable
fun PctyTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    enableRippleEffect: Boolean = true,
    textColor: Color = TextLinkDefault,
    content: @Composable RowScope.(textColor: Color) -> Unit,
) {
    // remember has no key, so the interaction source is chosen once, at first composition.
    // Changing enableRippleEffect later keeps the first choice until this call leaves the
    // composition.
    val interactionSource = remember {
        if (enableRippleEffect) MutableInteractionSource() else NoRippleInteractionSource()
    }
    // textButtonColors makes the TextButton provide textColor as its content color when enabled
    // and TextDisabled when disabled. The content lambda, however, always receives textColor, even
    // when the button is disabled.
    TextButton(
        onClick = rememberThrottledBlock(onClick),
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = ButtonDefaults.textButtonColors(
            contentColor = textColor,
            disabledContentColor = TextDisabled,
        ),
    ) {
        // Content that needs the color explicitly (for example an icon tint) can take this
        // argument; content that relies on LocalContentColor gets the enabled or disabled color
        // from TextButton instead.
        content(
            textColor,
        )
    }
}

/**
 * Text button design with no background color or border and text as content only.
 * The ripple effect can be turned off with [enableRippleEffect].
 */
@Composable
fun PctyTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    enabled: Boolean = true,
    enableRippleEffect: Boolean = true,
    color: Color = TextLinkDefault,
    style: TextStyle = MaterialTheme.typography.button,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The color parameter is passed on as textColor, and the Text below sets no color of its own.
    // Unless style carries a color, the label therefore follows the TextButton content color and
    // turns TextDisabled when disabled.
    PctyTextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        enableRippleEffect = enableRippleEffect,
        textColor = color,
    ) {
        // With the default maxLines of Int.MAX_VALUE the text wraps freely, and Ellipsis only
        // takes effect when the caller passes a smaller line limit.
        Text(
            text = text,
            modifier = textModifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = style,
        )
    }
}

@Preview
@Composable
private fun PctyTextButtonPreview() {
    BrivivioTheme {
        PctyTextButton(
            text = "Text Button",
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

/**
 * This preview uses the content-slot overload, building its own Row inside the lambda instead of
 * using the text overload.
 */
@Preview
@Composable
private fun PctyTextButtonWithIconPreview() {
    BrivivioTheme {
        PctyTextButton(
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.xxs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Text Button",
                    style = MaterialTheme.typography.button,
                )
            }
        }
    }
}

/**
 * Text overload of the outlined button. It builds a Row of an optional leading icon, the text and
 * an optional trailing icon, then delegates everything else unchanged to the content-slot overload
 * below.
 */
@Composable
fun PctyOutlinedButton(
    text: String,
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enableRippleEffect: Boolean = true,
    contentColor: Color = Color.Black,
    disabledContentColor: Color = Color.LightGray,
    strokeColor: Color = Color.DarkGray,
    style: TextStyle = MaterialTheme.typography.button,
    textAlign: TextAlign = TextAlign.Center,
    contentPadding: PaddingValues = PaddingValues(dimensionResource(R.dimen.dimen_2)),
    strokeThickness: Dp = dimensionResource(R.dimen.button_stroke_width),
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_2)),
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    PctyOutlinedButton(
        backgroundColor = backgroundColor,
        onClick = onClick,
        modifier = modifier,
        enableRippleEffect = enableRippleEffect,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor,
        strokeColor = strokeColor,
        strokeThickness = strokeThickness,
        shape = shape,
        contentPadding = contentPadding,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.xxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leadingIcon?.invoke()
            // There is no maxLines and overflow is Visible, so long text wraps instead of being
            // cut with an ellipsis. With no explicit color, it takes the OutlinedButton content
            // color unless style sets one.
            Text(
                text = text,
                style = style,
                textAlign = textAlign,
                overflow = TextOverflow.Visible,
            )
            trailingIcon?.invoke()
        }
    }
}

/**
 * Outlined button design with a border.
 * The ripple effect can be turned off with [enableRippleEffect].
 */
@Composable
fun PctyOutlinedButton(
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enableRippleEffect: Boolean = true,
    contentColor: Color = Color.Black,
    disabledContentColor: Color = Color.LightGray,
    strokeColor: Color = Color.DarkGray,
    strokeThickness: Dp = dimensionResource(R.dimen.button_stroke_width),
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_2)),
    contentPadding: PaddingValues = PaddingValues(dimensionResource(R.dimen.dimen_2)),
    content: @Composable (RowScope.() -> Unit),
) {
    // As in PctyTextButton, this remember has no key, so the ripple choice made at first
    // composition persists.
    val interactionSource = remember {
        if (enableRippleEffect) MutableInteractionSource() else NoRippleInteractionSource()
    }
    // The border always uses strokeColor and strokeThickness. Only the content color has a
    // separate disabled value, passed in through outlinedButtonColors.
    OutlinedButton(
        onClick = rememberThrottledBlock(onClick),
        modifier = modifier,
        interactionSource = interactionSource,
        shape = shape,
        border = BorderStroke(
            strokeThickness,
            strokeColor,
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledContentColor = disabledContentColor,
        ),
        contentPadding = contentPadding,
    ) {
        content()
    }
}

/**
 * The outlined previews use a transparent background, so only the stroke and the text show the
 * button bounds.
 */
@Preview
@Composable
private fun PctyOutlinedButtonPreview() {
    BrivivioTheme {
        PctyOutlinedButton(
            text = "Outlined Button",
            backgroundColor = Color.Transparent,
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

@Preview
@Composable
private fun PctyOutlinedButtonLeadingIconPreview() {
    BrivivioTheme {
        PctyOutlinedButton(
            text = "Outlined Button",
            backgroundColor = Color.Transparent,
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

@Preview
@Composable
private fun PctyOutlinedButtonTrailingIconPreview() {
    BrivivioTheme {
        PctyOutlinedButton(
            text = "Outlined Button",
            backgroundColor = Color.Transparent,
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        )
    }
}

/**
 * Floating action button with a single background color.
 */
@Composable
fun PctyFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small.copy(all = CornerSize(50)),
    backgroundColor: Color = MaterialTheme.colors.secondary,
    contentColor: Color = FabIconColor,
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    content: @Composable () -> Unit,
) {
    // Keying remember on enabled re-selects the source whenever the flag flips: the caller's
    // source when enabled, otherwise a NoRippleInteractionSource, created anew each time enabled
    // becomes false.
    val fabInteractionSource = remember(enabled) {
        if (enabled) {
            interactionSource
        } else {
            NoRippleInteractionSource()
        }
    }
    // The disabled state is imitated here rather than passed to Material: a no-op click, a
    // Graphite300 background and TextDisabled content. The click is not throttled; onClick goes
    // straight to FloatingActionButton.
    FloatingActionButton(
        onClick = if (enabled) onClick else { -> },
        modifier = modifier,
        interactionSource = fabInteractionSource,
        shape = shape,
        backgroundColor = if (enabled) backgroundColor else Graphite300,
        contentColor = if (enabled) contentColor else TextDisabled,
        elevation = elevation,
        content = content,
    )
}

@Preview
@Composable
fun PctyFloatingActionButtonEnabledPreview() {
    BrivivioTheme {
        PctyFloatingActionButton(
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
            enabled = true,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_pct_inspect),
                contentDescription = null,
                tint = FabIconColor,
            )
        }
    }
}

@Preview
@Composable
fun PctyFloatingActionButtonDisabledPreview() {
    BrivivioTheme {
        PctyFloatingActionButton(
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
            enabled = false,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_pct_inspect),
                contentDescription = null,
                tint = FabIconColor,
            )
        }
    }
}

/**
 * Floating action button with a horizontal gradient background.
 */
@Composable
fun PctyFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small.copy(all = CornerSize(50)),
    backgroundColors: List<Color> = listOf(MaterialTheme.colors.secondary),
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    content: @Composable () -> Unit,
) {
    // The Surface is transparent and the Box paints the horizontal gradient inside it, so the
    // visible colors come from backgroundColors alone. The elevation is read from the elevation's
    // state for this interactionSource, so it follows press state through the same source the
    // Surface reports clicks to. onClick is neither throttled nor gated by an enabled flag.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        color = Color.Transparent,
        contentColor = FabIconColor,
        elevation = elevation.elevation(interactionSource = interactionSource).value,
        interactionSource = interactionSource,
    ) {
        // defaultMinSize gives the gradient area at least the fabSize footprint when the parent
        // sets no minimum, and content is centered in it.
        Box(
            modifier = Modifier
                .defaultMinSize(
                    minWidth = fabSize,
                    minHeight = fabSize,
                )
                .background(Brush.horizontalGradient(backgroundColors)),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

@Preview
@Composable
fun PctyFloatingActionButtonLinearGradientColorsPreview() {
    BrivivioTheme {
        PctyFloatingActionButton(
            onClick = { },
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_3)),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_pct_inspect),
                contentDescription = null,
                tint = FabIconColor,
            )
        }
    }
}

/**
 * Wraps [block] so that calls made less than [EVENT_THROTTLE_INTERVAL] ms after the last accepted call are ignored.
 */
@Composable
fun rememberThrottledBlock(block: () -> Unit): () -> Unit {
    // rememberUpdatedState lets the returned lambda always run the newest block passed in, while
    // the remembered timestamp keeps the throttle window across recompositions, even though a new
    // wrapper lambda is returned on each one.
    val currentBlock by rememberUpdatedState(block)
    var lastBlockCallTimeMillis by remember { mutableLongStateOf(0L) }
    // Only accepted calls update the timestamp. The initial 0 lets the first call through.
    // Example: taps at t=1000, 1300 and 1500 ms run, skip (300 < 500), then run (500 >= 500). Taps
    // every 400 ms from t=1000 run at 1000 and 1800 and skip 1400.
    return {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastBlockCallTimeMillis >= EVENT_THROTTLE_INTERVAL) {
            currentBlock()
            lastBlockCallTimeMillis = currentTimeMillis
        }
    }
}

/**
 * Same as [rememberThrottledBlock] for a block that takes a payload.
 */
@Composable
fun <T> rememberThrottledBlockWithPayload(block: (T) -> Unit): (T) -> Unit {
    // Same scheme as rememberThrottledBlock. The payload of a skipped call is dropped, not queued
    // or replayed later.
    val currentBlock by rememberUpdatedState(block)
    var lastBlockCallTimeMillis by remember { mutableLongStateOf(0L) }
    return { payload ->
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastBlockCallTimeMillis >= EVENT_THROTTLE_INTERVAL) {
            currentBlock(payload)
            lastBlockCallTimeMillis = currentTimeMillis
        }
    }
}

/**
 * Maps a width policy to a modifier. Max fills the incoming width; Wrap sizes to content;
 * MinDefault only sets a minimum width (minValue), which applies when the parent gives no minimum
 * and still lets content grow wider.
 */
private fun Modifier.modifyWidth(widthType: ButtonWidthType): Modifier {
    return when (widthType) {
        is ButtonWidthType.Max -> this.fillMaxWidth()
        is ButtonWidthType.Wrap -> this.wrapContentWidth()
        is ButtonWidthType.MinDefault -> this.defaultMinSize(minWidth = widthType.minValue)
    }
}

/**
 * The throttle window in milliseconds, shared by both throttle helpers. The comparison is >=, so a
 * call exactly 500 ms after the last accepted one runs.
 */
private const val EVENT_THROTTLE_INTERVAL = 500L
/**
 * The minimum width and height of the gradient floating action button's painted area.
 */
private val fabSize = 56.dp
internal val minimumButtonWidth = 160.dp
