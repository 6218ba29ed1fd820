// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.util

open class Key<T>(private val name: String) {
    override fun toString() = name
}
