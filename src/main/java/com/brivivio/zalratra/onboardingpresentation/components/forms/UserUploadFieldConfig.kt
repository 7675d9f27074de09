/*
 * Bundles the three callbacks an upload field uses to browse, delete or open files.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Stable

/**
 * Compose may skip recomposition when it receives a config equal to the previous one.
 */
@Stable
data class UserUploadFieldConfig(
    val onBrowseFilesClick: (removePicture: String) -> Unit,
    val onDeleteFileClick: (userUploadId: String) -> Unit,
    val onOpenFileClick: (filePath: String) -> Unit,
)
