/*
 * A parcelable singleton with no data, usable as a navigation result.
 */
package com.brivivio.zalratra.workflows.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
object LaunchSuccessNavResult : Parcelable
