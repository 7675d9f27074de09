/*
 * Renders a cost-center row: a read-only field showing the formatted cost centers that calls back
 * when tapped. It is greyed out and ignores taps when changes are not allowed, and it gets an
 * error border and message when the state carries an error. CostCentersContent maps the UI state
 * onto the private field and adds spacing below it. The field uses a ConstraintLayout chain to lay
 * out the text and a trailing chevron, and the chevron appears only while the field is enabled.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.brivivio.zalratra.corepresentation.components.PctyErrorText
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchimpl.screens.model.CostCentersUiState

/**
 * Maps the UI state onto a single field. The click callback passes through unchanged, but it can
 * only fire while canChangeCostCenters is true, because the field drops its clickable modifier
 * otherwise.
 */
@Composable
fun CostCentersContent(
    modifier: Modifier,
    uiState: CostCentersUiState,
    onSelectedCostCenterClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PctyClickableTextField(
            text = uiState.formattedCostCenters,
            enabled = uiState.canChangeCostCenters,
            error = uiState.costCentersError,
            onClick = onSelectedCostCenterClick,
        )

        // Keeps a medium gap below the field, so whatever the caller places after this column does
        // not touch the error text or border.
        Spacer(modifier = Modifier.height(spacing.space_md))
    }
}


/**
 * Any non-null error counts as an error, including 0, which switches the border colour and shows
 * PctyErrorText. Overflow and maxLines default to a single ellipsized line.
 */
@Composable
private fun PctyClickableTextField(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    error: Int? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1
) {
    // Background and text colours depend only on enabled, and the border colour depends only on
    // error. A disabled field with an error therefore shows the grey background together with the
    // error border.
    val backgroundColor =
        if (enabled) MaterialTheme.colors.surface else legacyGraphite200
    val textColor =
        if (enabled) legacyTextDark else legacyTextDisabled
    val borderColor =
        if (error != null) MaterialTheme.colors.error else legacyBorderLight

    Column {
        Box(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = MaterialTheme.shapes.medium,
                )
                .border(
                    width = borders.weight.default,
                    color = borderColor,
                    shape = MaterialTheme.shapes.medium,
                )
                .background(color = backgroundColor)
                .fillMaxWidth()
                .then(
                    if (enabled) {
                        // Clickable is added only when enabled, so a disabled field neither reacts
                        // to taps nor shows a press indication.
                        Modifier.clickable { onClick() }
                    } else Modifier
                ),
            contentAlignment = Alignment.TopStart
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (leading, content, trailing) = createRefs()
                // The packed chain keeps the text and chevron grouped together instead of
                // spreading them across the row's width.
                createHorizontalChain(leading, content, trailing, chainStyle = ChainStyle.Packed)

                // The content box spans from the leading reference to the chevron's start. With
                // fillToConstraints it takes exactly that width, so long text is cut off with an
                // ellipsis instead of pushing the chevron out of the row.
                Box(
                    modifier = Modifier
                        .padding(start = spacing.space_xl)
                        .constrainAs(content) {
                            top.linkTo(parent.top)
                            start.linkTo(leading.end)
                            end.linkTo(trailing.start)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // When enabled, the chevron box supplies the right-hand padding, so the text
                    // has none. When disabled there is no chevron, so the text adds extra-large
                    // end padding to keep it off the border. Top and bottom padding set the height
                    // of the whole field.
                    Text(
                        modifier = Modifier.padding(
                            start = spacing.space_xs,
                            top = spacing.space_lg,
                            end = if (enabled) 0.dp else spacing.space_xl,
                            bottom = spacing.space_lg
                        ),
                        text = text,
                        style = legacySubtitle1ListItem,
                        color = textColor,
                        overflow = overflow,
                        maxLines = maxLines
                    )
                }

                // The chevron is drawn only while enabled, so its presence matches whether the
                // field responds to taps.
                if (enabled) {
                    Box(
                        modifier = Modifier
                            .padding(end = spacing.space_xl)
                            .constrainAs(trailing) {
                                start.linkTo(content.end)
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.wrapContent
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The chevron is decorative, and its null contentDescription keeps
                        // accessibility services from announcing it separately.
                        Icon(
                            painter = painterResource(R.drawable.ic_chevron_right),
                            contentDescription = null,
                            modifier = Modifier
                                .size(PctyIconSize.Sm.value),
                            tint = legacyGray
                        )
                    }
                }
            }
        }

        // The error message sits outside the bordered box, 6dp below it, so it does not change the
        // box's height.
        if (error != null) {
            PctyErrorText(
                error,
                modifier = Modifier.padding(top = 6.dp),
            )
        }
    }
}
