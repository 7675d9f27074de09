/*
 * Draws a split action button: a wide area showing a label (or a spinner while loading) that runs
 * the default action, a thin white divider, and a square area with a dots icon that runs the other
 * action. Both areas call one shared lambda, wrapped by rememberThrottledBlockWithPayload, passing
 * true for the default action and false for the other. That lambda ignores every tap while the
 * button is disabled or loading. The background brush and text color switch to grays when
 * disabled.
 */
package com.brivivio.zalratra.punch.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimaryDefaults
import com.brivivio.zalratra.corepresentation.components.rememberThrottledBlockWithPayload
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray as mediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled as textDisabled

// TODO The colors for this component should control how much disabled alpha is used (see PctyButtonPrimary)
//  The component takes responsibility for building the color brush, we don't pass disabled color lambdas
@Composable
fun PctyMultiOptionButton(
    defaultOptionText: String,
    optionsButtonContentDescription: String,
    isEnabled: Boolean,
    onDefaultOptionClick: () -> Unit,
    onOtherOptionClick: () -> Unit,
    modifier: Modifier = Modifier,
    defaultOptionModifier: Modifier = Modifier,
    otherOptionModifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    val brush = when (isEnabled) {
        true -> PctyButtonPrimaryDefaults.background
        // Two equal gradient stops give a solid gray while keeping the value a Brush, so one
        // background call serves both states.
        false -> Brush.linearGradient(listOf(mediumGray, mediumGray))
    }
    val textColor = when (isEnabled) {
        true -> MaterialTheme.colors.onPrimary
        else -> textDisabled
    }
    // Keyed on all four inputs so the lambda is rebuilt whenever any changes and never acts on a
    // stale flag or callback. For example, with isEnabled = true and isLoading = true, a tap on
    // either area does nothing.
    val onClick = remember(isEnabled, isLoading, onDefaultOptionClick, onOtherOptionClick) {
        { isDefaultOption: Boolean ->
            if (isEnabled && !isLoading) {
                when (isDefaultOption) {
                    true -> onDefaultOptionClick()
                    else -> onOtherOptionClick()
                }
            }
        }
    }

    // Both click areas share this one wrapper; only the Boolean payload tells them apart.
    val clickThrottleLambda = rememberThrottledBlockWithPayload(onClick)

    // The row height equals the other-option box's width and height, so that box is square and the
    // default area takes the rest of the width.
    Row(
        modifier = modifier
            .height(dimensionResource(R.dimen.dimen_10))
            .background(brush, RoundedCornerShape(dimensionResource(R.dimen.dimen_2))),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // The caller's defaultOptionModifier is applied first, ahead of the full height, click
        // handling and weight added here.
        Box(
            modifier = defaultOptionModifier
                .fillMaxHeight()
                .clickable { clickThrottleLambda(true) }
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // While loading, the spinner replaces the label. Taps still reach the shared lambda,
            // but it drops them.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(R.dimen.dimen_7)),
                    color = MaterialTheme.colors.onPrimary
                )
            } else {
                Text( //TODO Extract the default option Composable to better reflect that we can do more than just text in this option
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = defaultOptionText,
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button
                )
            }
        }
        // A 1dp white line spanning the full row height separates the two tap areas.
        Divider(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight(),
            color = Color.White
        )
        // Padding comes after clickable, so the whole square stays tappable while the icon is
        // inset by dimen_3.
        Box(
            modifier = otherOptionModifier
                .width(dimensionResource(R.dimen.dimen_10))
                .height(dimensionResource(R.dimen.dimen_10))
                .clickable { clickThrottleLambda(false) }
                .padding(dimensionResource(R.dimen.dimen_3)),
            contentAlignment = Alignment.TopStart
        ) {
            // This area has no text, so the content description is its only accessible label.
            Image(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.dimen_5))
                    .height(dimensionResource(R.dimen.dimen_5)),
                painter = painterResource(R.drawable.ic_dots),
                contentDescription = optionsButtonContentDescription,
            )
        }
    }
}
