/*
 * Provides a shared function object that returns null for any Int.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

private object LoadingListDefaultKey : (Int) -> Any? by { null }
