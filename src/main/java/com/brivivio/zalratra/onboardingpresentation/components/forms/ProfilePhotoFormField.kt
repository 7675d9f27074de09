/*
 * Renders the profile photo form field as a label, an outlined row whose content follows the
 * upload state, and an optional error label. The caller supplies a FormField.ProfilePhoto for the
 * label and required flag, a UserUploadFormFieldUiState that picks what the row shows, and two
 * callbacks. Browsing for a file starts from the row itself when the state is Empty or Error, and
 * from the dropdown's change option when a photo is uploaded. Deleting is reachable only through
 * that dropdown, and both paths depend on enabled being true.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyFormFieldLabel
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as designSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.DropdownMenu
import com.brivivio.zalratra.onboardingpresentation.components.DropdownMenuOption
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

/**
 * Stroke width shared by both progress indicators drawn in PhotoUploading.
 */
private val progressIndicatorStrokeWidth = 3.dp

@Composable
internal fun ProfilePhotoFormField(
    formField: FormField.ProfilePhoto,
    uiState: UserUploadFormFieldUiState,
    enabled: Boolean,
    onBrowseFilesClick: () -> Unit,
    onFileDeleteButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // isError comes from uiState.hasError, while the message text below comes from fieldError,
        // so the two are read independently.
        PctyFormFieldLabel(
            formField.label,
            formField.isRequired,
            isError = uiState.hasError,
        )

        Spacer(modifier = Modifier.height(spacing.space_xs))

        // The row gets onBrowseFilesClick only when enabled is true and the state is Empty or
        // Error. For example, enabled with Uploaded or Loading, or disabled with Empty, gives
        // null.
        RowWithOutline(
            modifier = Modifier.testTag(FormsTestIds.profilePhotoUploadButton),
            onClick = if (enabled && uiState.isItemClickable()) {
                onBrowseFilesClick
            } else {
                null
            },
        ) {
            // Built once and handed to every branch, so the placeholder icon, thumbnail and
            // spinner all fill the same padded 40-size slot.
            val imageModifier = Modifier
                .padding(spacing.space_md)
                .size(LegacyIconSize.default40)
            // The when covers all four states. An Uploaded state that is still loading reuses the
            // uploading layout, so its photo is shown with a spinner instead of the dropdown.
            when (uiState) {
                is UserUploadFormFieldUiState.Uploaded -> {
                    if (uiState.isLoading) {
                        PhotoUploading(imageModifier, uiState.fileSource)
                    } else {
                        PhotoUploaded(
                            imageModifier,
                            uiState.fileSource,
                            enabled,
                            onFileDeleteButtonClick,
                            onBrowseFilesClick,
                        )
                    }
                }

                is UserUploadFormFieldUiState.Empty -> NoPhotoUploaded(imageModifier)

                is UserUploadFormFieldUiState.Error -> NoPhotoUploaded(imageModifier)

                is UserUploadFormFieldUiState.Loading -> PhotoUploading(
                    imageModifier,
                    uiState.fileSource,
                )
            }
        }

        // Shown whenever fieldError is non-null, whatever the state subtype.
        uiState.fieldError?.let {
            ErrorLabel(it)
        }
    }
}

/**
 * Returns true only for Empty and Error, meaning no photo is present or being sent. Uploaded and
 * Loading return false.
 */
fun UserUploadFormFieldUiState.isItemClickable(): Boolean =
    this is UserUploadFormFieldUiState.Empty || this is UserUploadFormFieldUiState.Error

/**
 * weight(1f) lets the text take the remaining width, which pushes a trailing spinner or dropdown
 * to the row's end.
 */
@Composable
private fun RowScope.PhotoItemText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .weight(1f),
        style = MaterialTheme.typography.body2,
    )
}

/**
 * Shows a graphite-tinted placeholder icon next to the add-photo prompt.
 */
@Composable
private fun RowScope.NoPhotoUploaded(imageModifier: Modifier) {
    Icon(
        painter = painterResource(designSystemR.drawable.ic_profile_placeholder),
        contentDescription = null,
        modifier = imageModifier,
        tint = legacyGraphite500,
    )
    PhotoItemText(
        text = stringResource(R.string.onboarding_self_service_profile_add_photo_label),
    )
}

/**
 * Not a RowScope extension, so it lays out its own Row. With a fileSource it shows the circular
 * thumbnail, the text and a trailing spinner. Without one, a spinner takes the image slot and no
 * trailing spinner is drawn.
 */
@Composable
private fun PhotoUploading(
    imageModifier: Modifier,
    fileSource: UserUploadFormFieldUiState.FileSource?,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        if (fileSource != null) {
            // rememberAsyncImagePainter loads fileSource.source and shows the placeholder drawable
            // until the image is ready.
            Image(
                painter = rememberAsyncImagePainter(
                    model = fileSource.source,
                    placeholder = painterResource(designSystemR.drawable.ic_profile_placeholder),
                ),
                contentDescription = null,
                modifier = imageModifier.clip(CircleShape),
            )
        } else {
            PctyCircularProgressIndicator(
                imageModifier,
                legacyTextLinkDefault,
                LegacyProgressIndicatorSize.s24,
                progressIndicatorStrokeWidth,
            )
        }
        PhotoItemText(
            text = stringResource(R.string.onboarding_self_service_profile_your_photo_label),
        )
        // This check keeps a null fileSource from getting two spinners, since the image slot
        // already holds one. The extra space_xxs padding comes after size, so this spinner is
        // inset within the same slot.
        if (fileSource != null) {
            PctyCircularProgressIndicator(
                imageModifier.padding(spacing.space_xxs),
                legacyTextLinkDefault,
                LegacyProgressIndicatorSize.s24,
                progressIndicatorStrokeWidth,
            )
        }
    }
}

@Composable
private fun RowScope.PhotoUploaded(
    imageModifier: Modifier,
    fileSource: UserUploadFormFieldUiState.FileSource?,
    enabled: Boolean,
    onFileDeleteButtonClick: () -> Unit,
    onBrowseFilesClick: () -> Unit,
) {
    // The thumbnail is clipped to a circle to match the uploading layout. It shows the placeholder
    // drawable while loading.
    AsyncImage(
        model = fileSource?.source,
        contentDescription = null,
        modifier = imageModifier.clip(CircleShape),
        placeholder = painterResource(designSystemR.drawable.ic_profile_placeholder),
    )
    PhotoItemText(
        stringResource(R.string.onboarding_self_service_profile_your_photo_label),
    )

    // When disabled, only the photo and text appear, so neither change nor delete can be reached.
    // When enabled, the menu gets a change option wired to onBrowseFilesClick plus the delete
    // callback.
    if (enabled) {
        DropdownMenu(
            DropdownMenuOption(
                iconId = designSystemR.drawable.ic_edit_pencil,
                string = UiText.StringResource(R.string.onboarding_self_service_profile_change_photo_label),
                onClick = onBrowseFilesClick,
            ),
            onFileDeleteButtonClick,
            Modifier.testTag(FormsTestIds.profilePhotoMenuButton),
        )
    }
}

/**
 * Previews the Empty state with enabled set to true, so the row shows the placeholder prompt and
 * has a click handler.
 */
@Preview
@Composable
private fun ProfilePhotoFormFieldEmptyPreview() {
    LegacyBrivivioTheme {
        ProfilePhotoFormField(
            formField = FormField.ProfilePhoto(
                id = "1",
                contentPropertyValuesId = null,
                isRequired = false,
                label = "Photo",
                propertyCode = FormField.PropertyCode.ImageFileID,
                value = "",
            ),
            uiState = UserUploadFormFieldUiState.Empty(),
            enabled = true,
            {},
            {},
        )
    }
}
