package com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ObdaviaRoute(
    val deeplinkUrl: String,
    val deeplinkParams: Map<String, Int>?,
) : Parcelable {
    companion object {
        /**
         * This is a shared instance. Data class equality makes any ObdaviaRoute("", null) equal to
         * it.
         */
        val initialising = ObdaviaRoute("", null)
    }
}
