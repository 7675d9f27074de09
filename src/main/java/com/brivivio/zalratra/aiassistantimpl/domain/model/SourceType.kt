/*
 * Enumerates four source kinds, one of them an Unknown case.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

enum class SourceType {
    Peak, ContentResource, Compliance, Unknown
}
