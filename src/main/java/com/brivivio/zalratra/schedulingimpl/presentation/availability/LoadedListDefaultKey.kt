/*
 * Provides a shared function object that returns null for every argument.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

private object LoadedListDefaultKey : (Any) -> Any? by { null }
