/*
 * Converts HTTP methods one-to-one in both directions between the data-layer DTO enum and the
 * domain enum. The JvmName sets HttpMethodKt as the Java class name for these functions.
 */
@file:JvmName("HttpMethodKt")

package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.coredata.model.HttpMethodDto

fun HttpMethodDto.toDomain(): HttpMethod {
    // The when has no else branch, so a constant added to HttpMethodDto stops compilation here
    // until it is mapped.
    return when(this) {
        HttpMethodDto.Get -> HttpMethod.Get
        HttpMethodDto.Put -> HttpMethod.Put
        HttpMethodDto.Patch -> HttpMethod.Patch
        HttpMethodDto.Delete -> HttpMethod.Delete
        HttpMethodDto.Unknown -> HttpMethod.Unknown
    }
}

fun HttpMethod.toDto(): HttpMethodDto {
    return when(this) {
        HttpMethod.Get -> HttpMethodDto.Get
        HttpMethod.Put -> HttpMethodDto.Put
        HttpMethod.Patch -> HttpMethodDto.Patch
        HttpMethod.Delete -> HttpMethodDto.Delete
        HttpMethod.Unknown -> HttpMethodDto.Unknown
    }
}
