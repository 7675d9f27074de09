/*
 * Singleton serializer that delegates every KSerializer member to one AmountTypeDtoEnumSerializer
 * instance.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.KSerializer

internal object AmountTypeDtoSerializer : KSerializer<AmountTypeDto> by AmountTypeDtoEnumSerializer()
