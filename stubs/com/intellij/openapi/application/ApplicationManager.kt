// Stand-in for the IntelliJ Platform: the running IDE, never in unit test mode.
package com.intellij.openapi.application

object Application {
    val isUnitTestMode = false
}

object ApplicationManager {
    fun getApplication() = Application
}
