/*
 * Reads each value from android.os.Build on every access and keeps no state of its own.
 */
package com.brivivio.zalratra.coredata

import android.os.Build

class AndroidBuildProviderImpl : AndroidBuildProvider {

    override val brand: String
        get() = Build.BRAND

    override val model: String
        get() = Build.MODEL

    override val release: String
        get() = Build.VERSION.RELEASE
}
