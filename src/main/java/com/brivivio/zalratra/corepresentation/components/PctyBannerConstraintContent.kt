/*
 * Draws a banner's content inside a ConstraintLayout scope: a leading icon, a message, an optional
 * action button and a trailing item, each placed by a constraint object. The class is itself a
 * composable lambda. Each call writes the tracker state, resets the scope, creates four fresh
 * references and lays out the children. It compares the scope's helpers hash before and after that
 * work, and schedules onHelpersChanged only when the hash differs.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

internal class PctyBannerConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val leadingIcon: Painter,
    private val contentColor: Color,
    private val trailingItem: (@Composable () -> Unit)?,
    private val message: String,
    private val button: (@Composable PctyBannerButton.() -> Unit)?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The Unit value carries no data; only the write to the shared state matters.
        contentTracker.value = Unit

        // Remember the helpers hash before resetting so a change can be reported afterwards.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Four references are always created, so actionsRef exists even when there is no button
        // and is still passed to the trailing item's constraint.
        val (leadingIconRef, contentRef, trailingItemRef, actionsRef) = scope.createRefs()
        Icon(
            painter = leadingIcon,
            contentDescription = null,
            modifier = with(scope) {
                // The icon constraint is remembered without keys, so the same instance is reused
                // on every recomposition.
                Modifier
                    .padding(
                        start = spacing.space_xl,
                        end = spacing.space_lg,
                    )
                    .size(PctyIconSize.Sm.value)
                    .constrainAs(leadingIconRef, remember { PctyBannerIconConstraint })
            },
            tint = contentColor,
        )
        Text(
            text = message,
            modifier = with(scope) {
                Modifier
                    .then(
                        if (trailingItem == null) {
                            // Without a trailing item, the text reserves LARGE_END_PADDING (28 dp)
                            // at its end; with one, no end padding is added.
                            Modifier.padding(end = LARGE_END_PADDING.dp)
                        } else {
                            Modifier
                        },
                    )
                    .constrainAs(
                        contentRef,
                        remember(leadingIconRef, trailingItemRef) {
                            // The constraint is rebuilt only when the leading icon or trailing
                            // item reference changes.
                            PctyBannerContentConstraint(leadingIconRef, trailingItemRef)
                        },
                    )
            },
            style = legacyBody2Regular,
            fontWeight = FontWeight.W500,
        )
        // With a null button, nothing is constrained to actionsRef.
        if (button != null) {
            Box(
                modifier = with(scope) {
                    Modifier
                        .padding(top = spacing.space_xs)
                        .constrainAs(
                            actionsRef,
                            remember(contentRef) { PctyBannerTextConstraint(contentRef) },
                        )
                },
                contentAlignment = Alignment.TopStart,
            ) {
                // The button lambda runs with PctyBannerButton as its receiver.
                button.invoke(PctyBannerButton)
            }
        }
        // This box is composed even when trailingItem is null, so trailingItemRef, which the
        // text's constraint uses, always has a constrained child.
        Box(
            modifier = with(scope) {
                Modifier
                    .wrapContentSize()
                    .constrainAs(
                        trailingItemRef,
                        remember(contentRef, actionsRef) {
                            PctyBannerButtonConstraint(contentRef, actionsRef)
                        },
                    )
            },
            contentAlignment = Alignment.TopStart,
        ) {
            trailingItem?.invoke()
        }

        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after the composition is applied, not during
            // composition.
            SideEffect(onHelpersChanged)
        }
    }

    companion object {

        private const val LARGE_END_PADDING = 28
    }
}
