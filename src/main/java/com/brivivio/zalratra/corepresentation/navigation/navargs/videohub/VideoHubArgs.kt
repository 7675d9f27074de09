/*
 * Parcelable video hub navigation arguments: folder id and title default to null, while entry
 * module and screen names are required.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.videohub

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoHubArgs(
    val folderId: String? = null,
    val folderTitle: String? = null,
    val entryModuleName: String,
    val entryScreenName: String,
) : Parcelable
