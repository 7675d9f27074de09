/*
 * Holds one photo as both an Android Uri and a file path.
 */
package com.brivivio.zalratra.portalspresentation.screens

import android.net.Uri

data class Photo(
    val uri: Uri,
    val filePath: String,
)
