/*
 * Collects shared Compose helpers: click modifiers with and without a ripple, edge gradients drawn
 * over content, a modifier that consumes leftover nested scroll, builders that restyle substrings
 * of a text, autofill wiring, and orientation checks. The text helpers form a chain: the
 * single-substring overload forwards to the list overload, which memoizes the result of
 * buildModifiedText. The autofill modifier shares two remembered flags between its positioning and
 * focus callbacks, so the order in which those callbacks fire decides when autofill is requested.
 */
package com.brivivio.zalratra.corepresentation

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.IgnoreByKonsist
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100

/**
 * Default radius for clickableWithRippleEffect; SmallRippleRadius is public so callers can pass a
 * tighter ripple.
 */
private val DefaultRippleRadius = 24.dp
val SmallRippleRadius = 16.dp

/**
 * Clickable with a ripple indication passed through the [indication] param of [Modifier.clickable];
 * the ripple is unbounded by default.
 */
@IgnoreByKonsist(ruleName = "components' parameters are in a correct order")
@Composable
fun Modifier.clickableWithRippleEffect(
    color: Color = Color.DarkGray,
    bounded: Boolean = false,
    radius: Dp = DefaultRippleRadius,
    enabled: Boolean = true,
    onClick: () -> Unit
) = clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = ripple(bounded = bounded, radius = radius, color = color),
    enabled = enabled,
    role = Role.Button,
) {
    onClick()
}

/**
 * Same click handling as clickableWithRippleEffect but with no indication, and the role is left to
 * the caller (none by default).
 */
@IgnoreByKonsist(ruleName = "components' parameters are in a correct order")
@Composable
fun Modifier.clickableNoRipple(
    role: Role? = null,
    onClick: () -> Unit
) = clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = null,
    role = role,
) {
    onClick()
}

/**
 * Content is drawn first so that both gradients sit on top of it; the left one fades from
 * brushColor at x = 0 to transparent at gradientWidth.
 */
fun Modifier.sideGradient(cornerRadius: Dp, gradientWidth: Dp, brushColor: Color = legacyGraphite100): Modifier {
    return drawWithContent {
        drawContent()
        drawRoundRect(
            brush = Brush.horizontalGradient(
                colors = listOf(brushColor, Color.Transparent),
                startX = 0f,
                endX = gradientWidth.toPx()
            ),
            cornerRadius = CornerRadius(cornerRadius.toPx())
        )
        // Mirror of the left fade: on a 300 px wide element with a 40 px gradientWidth, it runs
        // from transparent at x = 260 to brushColor at x = 300.
        drawRoundRect(
            brush = Brush.horizontalGradient(
                colors = listOf(Color.Transparent, brushColor),
                startX = size.width - gradientWidth.toPx(),
                endX = size.width
            ),
            cornerRadius = CornerRadius(cornerRadius.toPx())
        )
    }
}

/**
 * Only the bottom gradientHeight of the element changes visibly, ending in brushColor at the
 * bottom edge; no corner radius is applied.
 */
fun Modifier.bottomGradient(gradientHeight: Dp, brushColor: Color = legacyGraphite100): Modifier {
    return drawWithContent {
        drawContent()
        drawRoundRect(
            brush = Brush.verticalGradient(
                colors = listOf(Color.Transparent, brushColor),
                startY = size.height - gradientHeight.toPx(),
                endY = size.height
            )
        )
    }
}

/**
 * Pre-scroll takes nothing, so the child scrolls first; post-scroll reports all leftover delta as
 * consumed, so ancestors never receive it. Flings keep the interface defaults.
 */
fun Modifier.blockNestedScrolling(): Modifier {
    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource) =
            Offset.Zero

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ) = available

        override suspend fun onPreFling(available: Velocity) = super.onPreFling(available)
        override suspend fun onPostFling(consumed: Velocity, available: Velocity) =
            super.onPostFling(consumed, available)
    }
    return this.nestedScroll(nestedScrollConnection)
}

/**
 * Convenience overload for a single substring with no annotations.
 */
@Composable
fun rememberModifiedText(
    originalText: String,
    originalTextStyle: SpanStyle,
    modifiedText: String,
    modifiedTextStyle: SpanStyle,
) = rememberModifiedText(
    originalText = originalText,
    originalTextStyle = originalTextStyle,
    modifiedTexts = listOf(modifiedText),
    modifiedTextStyle = modifiedTextStyle,
    annotationTags = listOf()
)

/**
 * Rebuilds only when one of the five keys changes, which uses equality for the lists and styles.
 */
@Composable
fun rememberModifiedText(
    originalText: String,
    originalTextStyle: SpanStyle,
    modifiedTexts: List<String>,
    modifiedTextStyle: SpanStyle,
    annotationTags: List<StringAnnotationTag>
) = remember(originalText, originalTextStyle, modifiedTexts, modifiedTextStyle, annotationTags) {
    buildModifiedText(
        originalText = originalText,
        originalTextStyle = originalTextStyle,
        modifiedTexts = modifiedTexts,
        modifiedTextStyle = modifiedTextStyle,
        tags = annotationTags
    )
}

fun buildModifiedText(
    originalText: String,
    originalTextStyle: SpanStyle,
    modifiedTexts: List<String>,
    modifiedTextStyle: SpanStyle,
    tags: List<StringAnnotationTag>
): AnnotatedString = buildAnnotatedString {
    pushStyle(originalTextStyle)
    try {
        append(originalText)
        // When both styles are equal, neither the restyling nor the annotations below are applied,
        // and the text keeps only the base style.
        if (modifiedTextStyle != originalTextStyle) {
            // indexOf finds only the first match: for "a-b-a" with "a", only range 0..1 is
            // restyled; substrings not found are skipped.
            modifiedTexts.forEach { modifiedText ->
                originalText.indexOf(modifiedText)
                    .let { index ->
                        if (index >= 0) {
                            addStyle(
                                style = modifiedTextStyle,
                                start = index,
                                end = index + modifiedText.length
                            )
                        }
                    }
            }
            // Each tag's value is stored as both the tag and the annotation, over the tag's own
            // index range.
            tags.forEach { tag ->
                addStringAnnotation(
                    tag = tag.value,
                    annotation = tag.value,
                    start = tag.startIndex,
                    end = tag.endIndex
                )
            }
        }
    } finally {
        // Balances pushStyle even if appending or styling throws.
        pop()
    }
}

/**
 * Registers an autofill node for this element and requests autofill once it is both positioned and focused.
 */
@Composable
fun Modifier.autofill(
    autofillTypes: List<AutofillType>,
    onFill: ((String) -> Unit),
): Modifier {
    // No node is registered for an empty type list, and the modifier is returned unchanged.
    if (autofillTypes.isEmpty()) return this

    val autofill = LocalAutofill.current
    val autofillTree = LocalAutofillTree.current
    // The node keeps the types and callback from the first composition, because remember has no
    // keys.
    val autofillNode = remember { AutofillNode(autofillTypes = autofillTypes, onFill = onFill) }
    autofillTree += autofillNode
    // Keyed on Unit, so it runs once; the node is removed from the tree when this element leaves
    // the composition.
    DisposableEffect(key1 = Unit) {
        onDispose {
            autofillTree.children.remove(autofillNode.id)
        }
    }

    // Shared between the two callbacks below so that autofill is requested only once a bounding
    // box exists.
    val isFocused = remember { mutableStateOf(false) }
    val isPositioned = remember { mutableStateOf(false) }

    return this
        .onGloballyPositioned {
            autofillNode.boundingBox = it.boundsInWindow()
            // Handles focus arriving before the first layout; later layouts only refresh the
            // bounding box.
            if (isFocused.value && !isPositioned.value && autofill != null) {
                autofill.requestAutofillForNode(autofillNode)
            }
            isPositioned.value = true
        }
        .onFocusChanged {
            isFocused.value = it.isFocused
            // Once positioned, gaining focus requests autofill and losing it cancels; before that,
            // focus is only recorded.
            if (isPositioned.value && autofill != null) {
                if (it.isFocused) autofill.requestAutofillForNode(autofillNode)
                else autofill.cancelAutofillForNode(autofillNode)
            }
        }
}

/**
 * Reads the current configuration, so a square or undefined orientation makes both isLandscape and
 * isPortrait false.
 */
@Composable
@ReadOnlyComposable
fun isLandscape() = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

@Composable
@ReadOnlyComposable
fun isPortrait() = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
