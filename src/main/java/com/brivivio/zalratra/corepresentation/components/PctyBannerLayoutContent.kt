/*
 * Composes the banner's children inside a ConstraintLayout scope: a tinted leading icon, the
 * message text, an optional button box and a trailing slot box. Each child is bound to its ref
 * through a remembered constraint object that is built from the refs of its neighbours. Every
 * invocation first writes contentTracker, which the measure policy reads, so each recomposition of
 * the content invalidates measurement. The scope is reset and four refs are created in a fixed
 * order before any child binds to them. After composition, a remembered side effect receives the
 * scope, the start and end constraint-set states and the channel.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet

import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import kotlinx.coroutines.channels.Channel

/**
 * Content of the banner's ConstraintLayout: the leading icon, the message, the optional button
 * and the trailing slot, each bound to its own reference.
 */
private class PctyBannerLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val leadingIcon: Painter,
    private val contentColor: Color,
    private val trailingItem: (@Composable () -> Unit)?,
    private val message: String,
    private val button: (@Composable PctyBannerButton.() -> Unit)?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the state here is what links recomposition to remeasurement, because
        // PctyBannerMeasurePolicy reads the same state while it measures.
        contentTracker.value = Unit
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset the scope before creating refs, so that each composition builds its references
        // from the same starting point.
        scope.reset()
        // Destructuring follows creation order: icon, message, trailing slot, button.
        val (icon, textMessage, trailingSlot, buttonRef) = scope.createRefs()
        val constraintSet1 = remember { PctyBannerIconConstraint }
        Icon(
            painter = leadingIcon,
            contentDescription = null,
            modifier = scope.constrainAs(
                Modifier
                    .padding(start = spacing.space_xl, end = spacing.space_lg)
                    .size(PctyIconSize.Sm.value),
                icon,
                constraintSet1,
            ),
            tint = contentColor,
        )
        // The message constraint is keyed on the icon and trailing-slot refs, so it is rebuilt
        // only when either ref changes.
        val constraintSet2 = remember(icon, trailingSlot) {
            PctyBannerMessageConstraint(icon, trailingSlot)
        }
        // The message reserves 28.dp of end padding only when there is no trailing item to take
        // that space.
        Text(
            text = message,
            modifier = scope.constrainAs(
                if (trailingItem == null) Modifier.padding(end = 28.dp) else Modifier,
                textMessage,
                constraintSet2,
            ),
            fontWeight = FontWeight.W500,
            style = legacyBody2Regular,
        )
        // The button box is composed only when a button lambda is supplied.
        if (button != null) {
            val constraintSet3 = remember(textMessage) {
                PctyBannerButtonConstraint(textMessage)
            }
            Box(
                modifier = scope.constrainAs(
                    Modifier.padding(top = spacing.space_xs),
                    buttonRef,
                    constraintSet3,
                ),
                contentAlignment = Alignment.TopStart,
                content = {
                    PctyBannerButton.button()
                },
            )
        }
        // The trailing constraint always receives buttonRef, whether or not a button was composed.
        val constraintSet4 = remember(textMessage, buttonRef) {
            PctyBannerTrailingConstraint(textMessage, buttonRef)
        }
        // The trailing box is always composed, and it stays empty when trailingItem is null.
        Box(
            modifier = scope.constrainAs(
                Modifier.wrapContentSize(),
                trailingSlot,
                constraintSet4,
            ),
            contentAlignment = Alignment.TopStart,
            content = {
                trailingItem?.invoke()
            },
        )
        // Remembered per scope and channel, so the same effect instance is reused across
        // recompositions unless either of those changes.
        val sideEffect = remember(scope, channel) {
            PctyBannerLayoutSideEffect(
                scope,
                start,
                end,
                channel,
            )
        }
        // SideEffect runs after each successful composition of this content.
        SideEffect(sideEffect)
    }
}
