/*
 * Renders an empty-state column with an optional banner chosen by an EmptyStateType, then a
 * centered subtitle and message, then any caller content. The banner shows the type's image when
 * it has one; otherwise it shows the type's text on a tinted background. The caller's modifier and
 * arrangement apply only to the outer column, while the text block uses messagePaddingValues.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyEmptyStatePlaceholder(
    message: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    verticalArrangement: Arrangement.Vertical = PctyEmptyStatePlaceholderDefaults.verticalArrangement,
    messagePaddingValues: PaddingValues = PctyEmptyStatePlaceholderDefaults.messagePaddingValues,
    type: EmptyStateType = PctyEmptyStatePlaceholderDefaults.emptyStateType,
    content: @Composable (ColumnScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner appears only when type.hasData() returns true; otherwise the column starts
        // with the text block.
        if (type.hasData()) {
            val imageResourceId = type.imageResourceId
            val textResourceId = type.textResourceId

            // heightIn sets only a minimum of type.height, so long banner text can make the box
            // taller, while the image is fixed at exactly that height. The tint is used only when
            // there is no image.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = type.height)
                    .background(if (imageResourceId == null) legacyFuchsia200 else Color.Transparent),
                contentAlignment = Alignment.Center,
            ) {
                // An image takes precedence over text; if both ids are null, the box still draws
                // as an empty tinted area.
                if (imageResourceId != null) {
                    // With a null contentDescription, accessibility services skip the image, and
                    // FillHeight may crop it or leave gaps horizontally.
                    Image(
                        painter = painterResource(imageResourceId),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(type.height),
                        contentScale = ContentScale.FillHeight,
                    )
                } else if (textResourceId != null) {
                    Text(
                        text = stringResource(id = textResourceId),
                        modifier = Modifier.padding(spacing.space_xl),
                        color = legacyFuchsia1300,
                    )
                }
            }
        }
        Column(
            modifier = Modifier
                .padding(messagePaddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null, empty or whitespace-only subtitle adds no row and no bottom spacing.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = spacing.space_md),
                    textAlign = TextAlign.Center,
                    style = legacySubtitle1ListItem,
                )
            }
            // The message always renders, even when empty, with the body style's line height
            // overridden to 22.sp.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = legacyBody1Regular.copy(lineHeight = 22.sp),
            )
        }
        // Content runs in the outer ColumnScope, so it sits below the text block under the
        // caller's arrangement and outside messagePaddingValues.
        content?.invoke(this)
    }
}
