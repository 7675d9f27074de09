/*
 * Reports the bytes free on primary external storage, read through StatFs and wrapped as FileSize.
 */
package com.brivivio.zalratra.base.environment

import android.os.Environment
import android.os.StatFs
import com.brivivio.zalratra.base.FileSize

fun getAvailableExternalStorageSpace(): FileSize =
    Environment.getExternalStorageDirectory().let {
        with(FileSize) { StatFs(it.path).availableBytes.bytes }
    }
