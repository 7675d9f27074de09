package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

/**
 * Both constants are read and written by SwitchableAccountSourceSerializer, not by the plugin's
 * default enum serializer.
 */
@Serializable(with = SwitchableAccountSourceSerializer::class)
enum class SwitchableAccountSource { Assignment, UniversalLogin }
