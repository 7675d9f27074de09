package com.brivivio.zalratra.corepresentation.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/**
 * Records a video with the camera app, which saves it in its standard location (no output uri is
 * handed over). The result is the uri of the recorded video, or null when recording was cancelled.
 */
class StandardLocationCaptureVideo : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(MediaStore.ACTION_VIDEO_CAPTURE)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data.takeIf { resultCode == Activity.RESULT_OK }
}
