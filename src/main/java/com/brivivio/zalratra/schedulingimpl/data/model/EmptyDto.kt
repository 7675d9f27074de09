/*
 * Serializable singleton with no properties, for payloads that carry no fields.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
object EmptyDto
