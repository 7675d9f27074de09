package com.brivivio.zalratra.coredomain.usecases

import android.content.Context
import android.text.format.DateFormat

class GetSystem24TimeFormatUseCase(
    private val context: Context,
) {

    /**
     * Reads the device's 24-hour setting on each call, so a change in system settings is seen
     * without a new instance.
     */
    operator fun invoke(): Boolean = DateFormat.is24HourFormat(context)
}
