// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.application

object Application {
    /**
     * This is always false in this stub, while the platform reports true when running unit tests.
     */
    val isUnitTestMode = false
}

object ApplicationManager {
    fun getApplication() = Application
}
