/*
 * A DomainError subtype with no fields, told apart only by its class.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

class ReactionExceedLimitError : DomainError()
