/*
 * Exposes RecordOriginTypeEnumSerializer as a singleton, delegating every KSerializer member to
 * one instance.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.KSerializer

internal object RecordOriginTypeSerializer : KSerializer<RecordOriginTypeDto> by RecordOriginTypeEnumSerializer()
