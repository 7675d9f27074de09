/*
 * Draws one document row from a DocumentItemModel. Its DocumentItemLayout decides two things:
 * whether the file icon leads the row, and whether the text column takes the rest of the width.
 * The icon and both texts each carry the shimmerable modifier. documentViewUrl is not read here;
 * opening the document is left to onClick.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * One document row: an optional file icon, then the document's name above its category and the
 * date it was received. The whole row is the click target.
 */
@Composable
fun DocumentItem(
    model: DocumentItemModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    layout: DocumentItemLayout = DocumentItemLayout(shouldShowIcon = true, shouldFillWidth = true),
) {
    // The caller's modifier comes before clickable, so padding the caller passes sits outside the
    // click area rather than inside it.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without the icon, the column is the Row's only child; spacedBy adds gaps only between
        // children, so no leading gap is left.
        if (layout.shouldShowIcon) {
            PctyIcon(
                icon = PctyButtonIcon.Zest(ZestIcon.File),
                size = PctyIconSize.Lg,
                color = colors.content.tertiary,
                modifier = Modifier.shimmerable(),
            )
        }
        // fillMaxWidth inside the Row takes only the width the icon and its spacing have left,
        // because the icon is measured first.
        Column(
            modifier = if (layout.shouldFillWidth) Modifier.fillMaxWidth() else Modifier,
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        ) {
            // The name uses the strong label style and the primary text colour, which sets it
            // above the secondary line.
            Text(
                text = model.document.displayName,
                style = typography.label.baseStrong,
                color = colors.text.primary,
                modifier = Modifier.shimmerable(),
            )
            // Category and received date are joined by a middle dot with a space on each side,
            // each shown in its string form.
            Text(
                text = "${model.document.category} · ${model.document.receivedDate}",
                style = typography.body.small,
                color = colors.text.secondary,
                modifier = Modifier.shimmerable(),
            )
        }
    }
}
