/*
 * Decodes an image URI into a Bitmap on the Default dispatcher, choosing the decoder by platform
 * level.
 */
package com.brivivio.zalratra.coredomain.usecases.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Uri.toBitmap(context: Context): Bitmap = withContext(Dispatchers.Default) {
	// ImageDecoder exists only from API 28, so older devices fall back to the deprecated
	// MediaStore loader.
	if (Build.VERSION.SDK_INT >= 28) {
		val source = ImageDecoder.createSource(context.contentResolver, this@toBitmap)
		ImageDecoder.decodeBitmap(source)
	} else {
		@Suppress("DEPRECATION")
		MediaStore.Images.Media.getBitmap(context.contentResolver, this@toBitmap)
	}
}
