/*
 * Holds three ready-made composable lambdas, each of which shows SignatureForm in a fixed sample
 * state inside a full-size box with the surface color and extra-large padding. The first shows an
 * empty form with no metadata. The second shows a drawn signature that is present, with its
 * metadata and an unlocked state. The third shows an empty form that still carries metadata from
 * an earlier signing and a locked lock state. The lambdas share no state and need no call order,
 * and every callback passed to the form is a no-op, so the form can be tapped or typed into
 * without side effects.
 */
package com.brivivio.zalratra.signature.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.datetime.Instant

/**
 * Each member is built once when the object is first accessed and is reused afterwards, so the
 * same lambda instance is handed out every time instead of a new one being allocated per
 * composition.
 */
object `ComposableSingletons$SignatureFormKt` {
    /**
     * The integer given to composableLambdaInstance must match the one in the field name, because
     * it is the key that identifies this lambda's group. Passing false turns off change tracking,
     * which fits a block that captures nothing. The result is cast so callers see a plain
     * composable function type.
     */
    internal val `lambda$-412459487`: @Composable () -> Unit = composableLambdaInstance(-412459487, false, @Composable {
        // The background is applied before the padding, so the surface color covers the padded
        // margin as well and only the form content is inset.
        Box(
            modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colors.surface).padding(spacing.space_xl),
            contentAlignment = Alignment.TopStart
        ) {
            // Because metadata is null, no earlier signing details are supplied. The label
            // argument is left out, so SignatureForm uses its own default for it. With draftSaved
            // false, the form is in its unsaved-draft case.
            SignatureForm(
                uiState = SignatureFormUiState.Empty(
                    metadata = null
                ),
                signatureTypeSelectionEnabled = true,
                draftSaved = false,
                onSignTyped = {},
                onSignDrawn = {},
                onGoToViewAttachment = {},
                editable = true
            )
        }
    }) as @Composable () -> Unit

    /**
     * Second sample, covering the case where a signature is already present and the form can still
     * be edited.
     */
    internal val `lambda$431424836`: @Composable () -> Unit = composableLambdaInstance(431424836, false, @Composable {
        Box(
            modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colors.surface).padding(spacing.space_xl),
            contentAlignment = Alignment.TopStart
        ) {
            // The same encoded image string is passed as both the signature and the initials, so
            // both render identical bitmaps. SignatureLockState.Unlocked and draftSaved true pair
            // a present signature with a saved draft.
            SignatureForm(
                uiState = SignatureFormUiState.Present(
                    signature = SignatureUi.Bitmap(
                        encodedBitmap = Base64Signature(value = "iVBORw0KGgoAAAANSUhEUgAAAQAAAAEACAIAAADTED8xAAADMElEQVR4nOzVwQnAIBQFQYXff81RUkQCOyDj1YOPnbXWPmeTRef+/3O/OyBjzh3CD95BfqICMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMO0TAAD//2Anhf4QtqobAAAAAElFTkSuQmCC")
                    ),
                    metadata = SignatureMetadata(
                        author = "Author",
                        ipAddress = "10.0.34.170",
                        initials = SignatureUi.Bitmap(
                            encodedBitmap = Base64Signature(value = "iVBORw0KGgoAAAANSUhEUgAAAQAAAAEACAIAAADTED8xAAADMElEQVR4nOzVwQnAIBQFQYXff81RUkQCOyDj1YOPnbXWPmeTRef+/3O/OyBjzh3CD95BfqICMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0\n        CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMK0CMO0TAAD//2Anhf4QtqobAAAAAElFTkSuQmCC")
                        ),
                        lastModified = Instant.parse("2022-02-02T09:59:59Z")
                    ),
                    lockState = SignatureLockState.Unlocked
                ),
                signatureTypeSelectionEnabled = true,
                draftSaved = true,
                onSignTyped = {},
                onSignDrawn = {},
                onGoToViewAttachment = {},
                label = "Signature",
                editable = true
            )
        }
    }) as @Composable () -> Unit

    /**
     * Third sample, showing that an Empty state can still carry metadata and a lock state, unlike
     * the first sample where metadata is null.
     */
    internal val `lambda$-1548877130`: @Composable () -> Unit = composableLambdaInstance(-1548877130, false, @Composable {
        Box(
            modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colors.surface).padding(spacing.space_xl),
            contentAlignment = Alignment.TopStart
        ) {
            // The initials here are typed text rather than a bitmap. The lock state is
            // SignatureLockState.LockedOpenAttachment, while editable and
            // signatureTypeSelectionEnabled both stay true, so this sample puts a locked state
            // together with the editing flags set on.
            SignatureForm(
                uiState = SignatureFormUiState.Empty(
                    metadata = SignatureMetadata(
                        author = "John Doe",
                        ipAddress = "10.102.12.35",
                        initials = SignatureUi.Typed(signature = "Previous signature"),
                        lastModified = Instant.parse("2024-10-24T09:59:59Z")
                    ),
                    lockState = SignatureLockState.LockedOpenAttachment
                ),
                signatureTypeSelectionEnabled = true,
                draftSaved = false,
                onSignTyped = {},
                onSignDrawn = {},
                onGoToViewAttachment = {},
                label = "Signature",
                editable = true
            )
        }
    }) as @Composable () -> Unit
}
