/*
 * Builds a composable lambda that takes an expand callback and renders DropdownButton with the
 * given name.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

@Composable
fun PreviewColorDropdownButton(name: String) = @Composable { expand: () -> Unit -> DropdownButton(name, expand) }
