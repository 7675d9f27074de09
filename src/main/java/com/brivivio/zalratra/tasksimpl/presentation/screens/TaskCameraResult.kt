/*
 * Parcelable camera result whose photo Uri may be null.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskCameraResult(
    val photoUri: Uri?
) : Parcelable
