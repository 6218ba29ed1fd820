// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.diagnostic

object Logger {
    /**
     * The class argument is ignored, whereas the platform gives one logger per category.
     */
    fun getInstance(type: Class<*>) = this

    fun error(message: String) = System.err.println("ERROR: $message")
}
