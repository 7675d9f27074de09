/*
 * Names the HTTP methods used by the domain layer, plus an Unknown value.
 */
package com.brivivio.zalratra.coredomain.model

enum class HttpMethod {
    Get,
    Put,
    Patch,
    Delete,
    Unknown
}
