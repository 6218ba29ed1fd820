// Stand-in for the IntelliJ Platform: a logger writing to standard error.
package com.intellij.openapi.diagnostic

class Logger(private val name: String) {
    fun error(message: String) = System.err.println("ERROR - $name - $message")

    companion object {
        fun getInstance(type: Class<*>) = Logger(type.name)
    }
}
