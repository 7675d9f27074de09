/*
 * Tags a declaration with a rule name; runtime retention lets reflection read it.
 */
package com.brivivio.zalratra.base

@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreByKonsist(val ruleName: String)
