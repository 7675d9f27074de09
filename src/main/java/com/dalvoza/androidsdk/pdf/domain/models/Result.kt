/*
 * Wraps an outcome as an untouched Default, OnSuccess holding non-null data, or OnError.
 */
package com.dalvoza.androidsdk.pdf.domain.models

sealed class Result<out T> {

    object Default: Result<Nothing>()

    data class OnSuccess<T: Any>(val data: T): Result<T>()

    data class OnError(val error: Exception?): Result<Nothing>()
}
