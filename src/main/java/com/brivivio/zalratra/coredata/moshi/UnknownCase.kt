package com.brivivio.zalratra.coredata.moshi

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Applying this to a property of a given enum class will cause the associated JsonAdapter to
 * fallback to that enum value whenever incoming JsonReader data otherwise can't be matched correctly.
 * If the UnknownCase enum value itself is annotated with a @Json annotation, it is written back to
 * json under its json name; otherwise it is written as null.
 *
 * Think of a customer-facing enum field that occasionally gets a newly defined enum value that has
 * yet to make its way into mobile app distributions. On it's surface this might not appear broken,
 * however when trying to process list-based api responses, this missing enum can cause api serialization
 * errors. If that occurs, then this annotation is viable as a workaround. Should only be used if
 * the fallback value closely matches the missing enum value in behavior, but client-side enum mapping
 * behaviors are complicated and will otherwise always have unexpected downstream behaviors.
 *
 * It is recommenced that the enum with `@UnknownCase` has as a unique name, so it's simple to
 * identify. Not required, but absolutely makes things easier to understand at the api level.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
annotation class UnknownCase
