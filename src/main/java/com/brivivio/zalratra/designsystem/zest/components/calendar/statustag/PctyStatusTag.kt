/*
 * Draws a calendar status as a tag by turning a StatusTagType into a localized label and a tag
 * style, then passing both to the text-based PctyStatusTag in the tag package. The composable gets
 * the label from getText and the style from toPctyStatusTagType with the caller's size, then
 * appends shimmerable to the caller's modifier. Both mappings are exhaustive whens over the enum
 * without an else branch. Adding a StatusTagType value therefore fails to compile until both
 * mappings get a branch for it. A private preview renders the types at Small size.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.statustag

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable

/**
 * This overload takes the calendar enum, so callers never build a PctyStatusTagType or pick a
 * string themselves. The default size is PctyStatusTagSize.Default.
 */
@Composable
fun PctyStatusTag(
    type: StatusTagType,
    modifier: Modifier = Modifier,
    size: PctyStatusTagSize = PctyStatusTagSize.Default,
) {
    // The shimmerable modifier is chained after whatever the caller passed, so it comes last in
    // the modifier chain.
    PctyStatusTag(
        text = type.getText().asString(),
        type = type.toPctyStatusTagType(size),
        modifier = modifier.shimmerable()
    )
}

/**
 * Returns a UiText string-resource reference, not text. The composable above turns it into text by
 * calling asString. Each enum value has its own string key.
 */
fun StatusTagType.getText(): UiText = UiText.StringResource(
    when (this) {
        StatusTagType.Pending -> R.string.design_system_status_tag_pending
        StatusTagType.Declined -> R.string.design_system_status_tag_declined
        StatusTagType.Canceled -> R.string.design_system_status_tag_canceled
        StatusTagType.PendingApproval -> R.string.design_system_status_tag_pending_approval
        StatusTagType.Denied -> R.string.design_system_status_tag_denied
        StatusTagType.Approved -> R.string.design_system_status_tag_approved
        StatusTagType.Accepted -> R.string.design_system_status_tag_accepted
        StatusTagType.Filled -> R.string.design_system_status_tag_filled
        StatusTagType.Expired -> R.string.design_system_status_tag_expired
        StatusTagType.Taken -> R.string.design_system_status_tag_taken
        StatusTagType.Partial -> R.string.design_system_status_tag_partial
    }
)

/**
 * Every value maps to Subdued, and size is passed through unchanged. Only the role and the icon
 * differ. Only Declined, Denied, Approved and Accepted show the icon.
 */
fun StatusTagType.toPctyStatusTagType(size: PctyStatusTagSize): PctyStatusTagType {
    // For example, Declined with Small gives Subdued(Critical, Small, showIcon = true), while
    // Expired with Small gives Subdued(Neutral, Small, showIcon = false). Pending, PendingApproval
    // and Taken all share Info without an icon, so on screen they differ only by label. Canceled,
    // Filled, Expired and Partial likewise share Neutral without an icon.
    return when (this) {
        StatusTagType.Pending -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Info,
            size = size,
            showIcon = false
        )

        StatusTagType.Declined -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Critical,
            size = size,
            showIcon = true
        )

        StatusTagType.Canceled -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Neutral,
            size = size,
            showIcon = false
        )

        StatusTagType.PendingApproval -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Info,
            size = size,
            showIcon = false
        )

        StatusTagType.Denied -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Critical,
            size = size,
            showIcon = true
        )

        StatusTagType.Approved -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Positive,
            size = size,
            showIcon = true
        )

        StatusTagType.Accepted -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Positive,
            size = size,
            showIcon = true
        )

        StatusTagType.Filled -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Neutral,
            size = size,
            showIcon = false
        )

        StatusTagType.Expired -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Neutral,
            size = size,
            showIcon = false
        )

        StatusTagType.Taken -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Info,
            size = size,
            showIcon = false
        )

        StatusTagType.Partial -> PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Neutral,
            size = size,
            showIcon = false
        )
    }
}

/**
 * The type parameter is filled from StatusTagPreviewConfigurationProvider. The tag is drawn at
 * Small size with the default modifier.
 */
@Composable
private fun PctyStatusTagPreview(
    @PreviewParameter(StatusTagPreviewConfigurationProvider::class)
    type: StatusTagType,
) {
    PctyStatusTag(
        type = type,
        size = PctyStatusTagSize.Small
    )
}
