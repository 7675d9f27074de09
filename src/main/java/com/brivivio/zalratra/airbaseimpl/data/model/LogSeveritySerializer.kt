/*
 * Singleton named by @Serializable(with), delegating all calls to one enum serializer instance.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.KSerializer

internal object LogSeveritySerializer : KSerializer<LogSeverity> by LogSeveritySerializerEnumSerializer()
