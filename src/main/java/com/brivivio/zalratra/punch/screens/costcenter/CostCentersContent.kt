/*
 * Renders the cost-center picker row. CostCentersContent takes the formatted text, the editable
 * flag and an optional error resource from CostCentersUiState, passes them to a private clickable
 * field, and then adds a fixed spacer. The field draws a bordered box whose border turns to the
 * theme error color whenever an error resource is present. It lays out the text and an optional
 * chevron with ConstraintLayout, and it attaches the click handler only when enabled. Taps are not
 * handled here; they are forwarded unchanged to the caller's onSelectedCostCenterClick.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyErrorText
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight as borderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray as gray
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200 as graphite200
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.subtitle1ListItem
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled as textDisabled
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.punch.screens.model.CostCentersUiState

@Composable
fun CostCentersContent(
    uiState: CostCentersUiState,
    onSelectedCostCenterClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // canChangeCostCenters decides two things: whether taps reach onSelectedCostCenterClick
        // and whether the chevron is drawn. A non-null costCentersError both switches the border
        // to the error color and adds the error text below the box.
        PctyClickableTextField(
            text = uiState.formattedCostCenters,
            onClick = onSelectedCostCenterClick,
            isEnabled = uiState.canChangeCostCenters,
            errorResId = uiState.costCentersError,
        )

        // A fixed dimen_2 gap closes the section. When an error is shown, the spacer comes after
        // the error text, because that text is emitted into this same Column.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_2)))
    }
}

/**
 * Clickable text field with a trailing chevron when enabled and an optional error text below it.
 */
@Composable
private fun PctyClickableTextField(
    text: String,
    onClick: () -> Unit,
    isEnabled: Boolean = true,
    errorResId: Int? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) {

    // Disabled state picks graphite200 for the first background layer and textDisabled for the
    // text. Enabled state picks the theme surface and textDark.
    val backgroundColor = when {
        isEnabled -> MaterialTheme.colors.surface
        else -> graphite200
    }

    val textColor = when {
        isEnabled -> textDark
        else -> textDisabled
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // This modifier is built once and attached through then below only when isEnabled is true,
        // so a disabled field neither reacts to taps nor shows click indication.
        val boxClicker = Modifier.clickable(
            onClick = { onClick() },
        )

        // The background and border share the theme's medium shape. The clickable comes after
        // fillMaxWidth, so the tap target spans the whole measured width of the box.
        Box(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = MaterialTheme.shapes.medium,
                )
                .border(
                    width = borders.weight.default,
                    color = if (errorResId != null) MaterialTheme.colors.error else borderLight,
                    shape = MaterialTheme.shapes.medium,
                )
                .background(color = MaterialTheme.colors.surface)
                .fillMaxWidth()
                .then(if (isEnabled) boxClicker else Modifier),
        ) {
            ConstraintLayout(Modifier.fillMaxWidth()) {
                val (leading, content, trailing) = createRefs()
                // The leading reference stays unconstrained; the chain keeps content and trailing packed.
                createHorizontalChain(leading, content, trailing, chainStyle = ChainStyle.Packed)

                Box(modifier = Modifier
                    .padding(start = MaterialTheme.spacing.m)
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        start.linkTo(leading.end)
                        end.linkTo(trailing.start)
                        bottom.linkTo(parent.bottom)

                        // fillToConstraints gives the text whatever width is left between leading
                        // and trailing. A long string is then cut with an ellipsis under the
                        // single-line default, instead of pushing the chevron off the row.
                        width = Dimension.fillToConstraints
                    }
                ) {
                    // When disabled, the end padding equals dimen_4, the chevron's icon size. This
                    // keeps the text clear of the edge where the chevron would otherwise sit.
                    Text(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.dimen_1),
                                top = dimensionResource(id = R.dimen.dimen_3),
                                end = if (isEnabled) 0.dp else dimensionResource(R.dimen.dimen_4),
                                bottom = dimensionResource(id = R.dimen.dimen_3),
                            ),
                        text = text,
                        color = textColor,
                        overflow = overflow,
                        maxLines = maxLines,
                        style = subtitle1ListItem,
                    )
                }

                // The chevron and its constraint block exist only when enabled. wrapContent sizes
                // the trailing box to the icon plus its end padding.
                if (isEnabled) {
                    Box(modifier = Modifier
                        .padding(end = MaterialTheme.spacing.m)
                        .constrainAs(trailing) {
                            top.linkTo(parent.top)
                            start.linkTo(content.end)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)

                            width = Dimension.wrapContent
                        }
                    ) {
                        // The null contentDescription makes the icon decorative for accessibility,
                        // so only the text describes the row.
                        Icon(
                            painter = painterResource(R.drawable.ic_chevron_right),
                            contentDescription = null,
                            modifier = Modifier
                                .size(dimensionResource(id = R.dimen.dimen_4)),
                            tint = gray,
                        )
                    }
                }
            }
        }
    }

    // This is emitted after the field's Column rather than inside it, so where it lands depends on
    // the caller's layout. In CostCentersContent it stacks below the box with a dimen_1_5 top gap.
    if (errorResId != null) {
        PctyErrorText(
            text = errorResId,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.dimen_1_5)),
        )
    }
}
