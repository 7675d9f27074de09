/*
 * Creates temp files in the app cache directory and exposes them as content URIs through the app's
 * FileProvider.
 */
package com.brivivio.zalratra.coredomain.usecases.extensions

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

/**
 * A name under three characters makes File.createTempFile throw, and random characters are
 * inserted between the prefix and the dotted suffix.
 */
fun Context.createTempFile(name:String? = null, suffix: String): File {
	return File.createTempFile(
			name ?: (System.currentTimeMillis().toString() + "_temp_file"),
			".$suffix",
			cacheDir
	)
}

fun Context.createFileUri(file: File): Uri {
	return FileProvider.getUriForFile(
			this,
			"$packageName.fileprovider",
			file
	)
}
