/*
 * Holds one shared ButtonProperties instance that callers read button colors from.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons

val buttonProperties = ButtonProperties()
