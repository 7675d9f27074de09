/*
 * Keeps the composable lambdas for the I9 attachments screen as fields of one object, so each
 * lambda instance is created once and then reused. One draws a UiText as an uppercased label chip.
 * Another shows the thumbnail placeholder. The third renders I9AttachmentContent with a fixed
 * Loaded state and a listener whose callbacks all do nothing.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingdata.models.data.I9CitizenshipStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsEmptyValues
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsI9AttachmentsScreen {

    /**
     * The UiText is resolved with asString inside composition and then uppercased. Modifier order
     * matters here. Clip comes before background, so the graphite fill stays inside the small
     * shape's corners. Padding comes after background, so the horizontal md and vertical xs space
     * falls inside the filled area around the text.
     */
    internal val `lambda$34337622`: @Composable (UiText) -> Unit =
        { it: UiText ->
            val modifier = Modifier
                .wrapContentSize()
                .clip(MaterialTheme.shapes.small)
                .background(legacyGraphite200)
                .padding(horizontal = spacing.space_md, vertical = spacing.space_xs)
            Text(
                text = it.asString().uppercase(),
                modifier = modifier,
                color = legacyGraphite1000,
                style = MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.W500,
                ),
            )
        }

    /**
     * Gives any slot that expects a parameterless composable a ready lambda that shows
     * ThumbnailPlaceholder.
     */
    internal val `lambda$-462392208`: @Composable () -> Unit = {
        ThumbnailPlaceholder()
    }

    /**
     * Builds six document slots with ids 1 to 6, all in the Empty state. Four are typed A, and A1
     * and A2 carry "list A" as their subtitle. The other two are B and C. Each I9DocumentUi gets a
     * positional null, and the three emptyList values are passed by position, so their order must
     * match the constructor. The document counts are 1, 2, 3 and 4, and the image-permission flag
     * is set while the document one is cleared.
     */
    internal val `lambda$975225747`: @Composable () -> Unit = {
        I9AttachmentContent(
            uiState = I9AttachmentsViewModel.UiState.Loaded(
                i9Documents = I9DocumentsUi(
                    processingText = "",
                    processingSubtextHighlight = null,
                    taskStatus = TaskStatus.InProgress,
                    documentA = I9DocumentUi(
                        id = 1,
                        null,
                        fileName = "list A",
                        subtitle = null,
                        type = I9DocumentType.A,
                        stateValue = I9DocumentState.Empty,
                    ),
                    documentABack = I9DocumentUi(
                        id = 2,
                        null,
                        fileName = "list A Back",
                        subtitle = null,
                        type = I9DocumentType.A,
                        stateValue = I9DocumentState.Empty,
                    ),
                    documentA1 = I9DocumentUi(
                        id = 3,
                        null,
                        fileName = "list A1",
                        subtitle = "list A",
                        type = I9DocumentType.A,
                        stateValue = I9DocumentState.Empty,
                    ),
                    documentA2 = I9DocumentUi(
                        id = 4,
                        null,
                        fileName = "list A2",
                        subtitle = "list A",
                        type = I9DocumentType.A,
                        stateValue = I9DocumentState.Empty,
                    ),
                    documentB = I9DocumentUi(
                        id = 5,
                        null,
                        fileName = "list B",
                        subtitle = null,
                        type = I9DocumentType.B,
                        stateValue = I9DocumentState.Empty,
                    ),
                    documentC = I9DocumentUi(
                        id = 6,
                        null,
                        fileName = "list C",
                        subtitle = null,
                        type = I9DocumentType.C,
                        stateValue = I9DocumentState.Empty,
                    ),
                    emptyList(),
                    emptyList(),
                    emptyList(),
                    documentCount = I9DocumentsEmptyValues(1, 2, 3, 4),
                    onceBeforeSubmit = true,
                    citizenshipStatus = I9CitizenshipStatus.Citizen,
                ),
                showingDocumentPermission = false,
                showingImagePermission = true,
            ),
            listener = object : I9AttachmentContentContract {
                // Every callback in this listener returns Unit and does nothing. Taps, deletions
                // and link clicks in this rendering therefore change no state.
                override fun onContinueEditingClick() = Unit
                override fun onDiscardChangesClick() = Unit
                override fun onDocumentClick(documentType: I9DocumentType) = Unit
                override fun onDocumentImageClick(documentType: I9DocumentType) = Unit
                override fun onDeleteDocumentClick(documentType: I9DocumentType) = Unit
                override fun onGovernmentLinkClick() = Unit
                // Reporting an invalid image format is also a no-op here, so no error reaches any
                // view model.
                override fun onImageFormatInvalid(documentType: I9DocumentType) = Unit
            },
        )
    }
}
