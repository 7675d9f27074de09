/*
 * Composable button footers for alert dialogs, each laid out as a Column with padding and one or
 * two buttons whose click callbacks are passed straight through. The text-button layouts draw a
 * Divider above their buttons to separate them from the dialog content. TwoTextButtons stacks the
 * two actions or places them side by side, depending on orientation. The filled-button layouts
 * show the secondary action only when both its text and its callback are supplied, and hold no
 * state of their own.
 */
package com.brivivio.zalratra.corepresentation.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyButtonSecondary
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.TextLinkDefault
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.testTag

/**
 * A stateless namespace, so callers pick one layout per dialog by calling the matching composable.
 */
object PctyAlertDialogButtons {

    /**
     * Single full-width text button under a divider, drawn in TextDark with the button's default
     * style.
     */
    @Composable
    fun TextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
        // The top padding is added after the caller's modifier, so it sits inside whatever size or
        // padding the caller sets.
        Column(
            modifier = modifier.padding(top = MaterialTheme.spacing.xs),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider()
            // fillMaxWidth makes the whole row, not just the label, respond to taps.
            PctyTextButton(onClick = onClick, modifier = Modifier.fillMaxWidth(), text = text, color = TextDark)
        }
    }

    /**
     * Two text actions, where the primary one can be shown in the theme's error color to mark it
     * as destructive.
     */
    @Composable
    fun TwoTextButtons(
        orientation: ButtonOrientation,
        isPrimaryActionDestructive: Boolean,
        primaryActionText: String,
        onPrimaryActionClick: () -> Unit,
        secondaryActionText: String,
        onSecondaryActionClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // This top spacing comes from the dimen_2 resource, unlike TextButton, which uses the
        // theme's xs spacing.
        Column(
            modifier = modifier.padding(top = dimensionResource(R.dimen.dimen_2)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider()
            // Any orientation other than Vertical takes the side-by-side Row branch.
            if (orientation == ButtonOrientation.Vertical) {
                // When stacked, the primary action is on top.
                PctyTextButton(
                    onClick = onPrimaryActionClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .let { primaryModifier ->
                            val tag: NativeTestId.Tag? = ComponentsTestIds.alertDialogPrimaryButton
                            // The tag is nullable, so the test tag is attached only when one is
                            // present; otherwise the modifier passes through unchanged.
                            if (tag.isNotNull()) primaryModifier.testTag(tag) else primaryModifier
                        },
                    text = primaryActionText,
                    color = if (isPrimaryActionDestructive) MaterialTheme.colors.error else TextDark
                )
                // A thin horizontal line of dimen_0_25 height separates the two stacked buttons.
                Divider(modifier = Modifier.height(dimensionResource(R.dimen.dimen_0_25)))
                // The secondary label uses the button typography with normal weight, so it reads
                // lighter than the primary, which keeps the default style.
                PctyTextButton(
                    onClick = onSecondaryActionClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .let { secondaryModifier ->
                            val tag: NativeTestId.Tag? = ComponentsTestIds.alertDialogSecondaryButton
                            if (tag.isNotNull()) secondaryModifier.testTag(tag) else secondaryModifier
                        },
                    text = secondaryActionText,
                    color = TextDark,
                    style = MaterialTheme.typography.button.copy(
                        fontWeight = FontWeight.Normal
                    )
                )
            } else {
                // IntrinsicSize.Min gives the row the height of its tallest child, so the
                // fillMaxHeight buttons and the vertical divider all stretch to that same height
                // rather than an unbounded one.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Side by side, the order flips: secondary on the left, primary on the right.
                    PctyTextButton(
                        onClick = onSecondaryActionClick,
                        modifier = Modifier
                            .let { secondaryModifier ->
                                val tag: NativeTestId.Tag? = ComponentsTestIds.alertDialogSecondaryButton
                                if (tag.isNotNull()) secondaryModifier.testTag(tag) else secondaryModifier
                            }
                            .fillMaxHeight()
                            .weight(1F),
                        text = secondaryActionText,
                        color = TextDark,
                        style = MaterialTheme.typography.button.copy(
                            fontWeight = FontWeight.Normal
                        )
                    )
                    // A vertical divider dimen_0_25 wide, as tall as the row.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(dimensionResource(R.dimen.dimen_0_25))
                    )
                    PctyTextButton(
                        onClick = onPrimaryActionClick,
                        modifier = Modifier
                            .let { primaryModifier ->
                                val tag: NativeTestId.Tag? = ComponentsTestIds.alertDialogPrimaryButton
                                if (tag.isNotNull()) primaryModifier.testTag(tag) else primaryModifier
                            }
                            .fillMaxHeight()
                            .weight(1F),
                        text = primaryActionText,
                        color = if (isPrimaryActionDestructive) MaterialTheme.colors.error else TextDark
                    )
                }
            }
        }
    }

    /**
     * A filled main button with an optional text-link secondary below it.
     */
    @Composable
    fun FilledPrimaryTextSecondaryButtons(
        isBranded: Boolean,
        primaryActionText: String,
        onPrimaryActionClick: () -> Unit,
        modifier: Modifier = Modifier,
        primaryActionModifier: Modifier = Modifier,
        secondaryActionText: String? = null,
        onSecondaryActionClick: (() -> Unit)? = null
    ) {
        // Padding is dimen_6 on the start, end and bottom only; the top is left to the content
        // above.
        Column(
            modifier = modifier.padding(
                start = (dimensionResource(R.dimen.dimen_6)),
                end = (dimensionResource(R.dimen.dimen_6)),
                bottom = (dimensionResource(R.dimen.dimen_6))
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isBranded picks PctyButtonPrimary; otherwise the same action renders as
            // PctyButtonSecondary, with the same modifier, callback and text.
            if (isBranded) {
                PctyButtonPrimary(
                    modifier = primaryActionModifier,
                    onClick = onPrimaryActionClick,
                    text = primaryActionText
                )
            } else {
                PctyButtonSecondary(
                    modifier = primaryActionModifier,
                    onClick = onPrimaryActionClick,
                    text = primaryActionText
                )
            }

            // The secondary action appears only when both its text and its callback are non-null;
            // either one alone renders nothing.
            if (secondaryActionText != null && onSecondaryActionClick != null) {
                // The secondary is a full-width text button in TextLinkDefault color.
                PctyTextButton(
                    onClick = onSecondaryActionClick,
                    text = secondaryActionText,
                    color = TextLinkDefault,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Two filled buttons stacked and centered, with the secondary optional.
     */
    @Composable
    fun PrimaryAndSecondaryButtons(
        primaryActionText: String,
        onPrimaryActionClick: () -> Unit,
        modifier: Modifier = Modifier,
        primaryActionModifier: Modifier = Modifier,
        secondaryActionModifier: Modifier = Modifier,
        secondaryActionText: String? = null,
        onSecondaryActionClick: (() -> Unit)? = null
    ) {
        // Same dimen_6 start, end and bottom padding as the filled-primary layout.
        Column(
            modifier = modifier.padding(
                start = (dimensionResource(R.dimen.dimen_6)),
                end = (dimensionResource(R.dimen.dimen_6)),
                bottom = (dimensionResource(R.dimen.dimen_6))
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Unlike the layout above, the main action is always PctyButtonPrimary, whatever the
            // branding.
            PctyButtonPrimary(
                modifier = primaryActionModifier,
                onClick = onPrimaryActionClick,
                text = primaryActionText
            )

            // Same rule as above: both secondaryActionText and onSecondaryActionClick must be
            // non-null for the second button to appear.
            if (secondaryActionText != null && onSecondaryActionClick != null) {
                // The secondary gets its own secondaryActionModifier, so callers can size or tag
                // each button separately.
                PctyButtonSecondary(
                    modifier = secondaryActionModifier,
                    onClick = onSecondaryActionClick,
                    text = secondaryActionText
                )
            }
        }
    }
}
