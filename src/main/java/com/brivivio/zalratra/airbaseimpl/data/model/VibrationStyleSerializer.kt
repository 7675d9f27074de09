/*
 * A singleton that delegates all KSerializer members to one VibrationStyleEnumSerializer.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.KSerializer

internal object VibrationStyleSerializer : KSerializer<VibrationStyle> by VibrationStyleEnumSerializer()
