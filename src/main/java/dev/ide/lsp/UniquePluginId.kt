package dev.ide.lsp

import com.intellij.ide.plugins.cl.PluginAwareClassLoader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import java.util.UUID

/**
 * Identifier that is unique to the plugin which loaded this class.
 */
object UniquePluginId {
    private val lazyId: Lazy<String> = lazy { resolveId() }

    fun getId(): String = lazyId.value

    @JvmStatic
    fun warmUp() { lazyId.value }

    /**
     * Creates a string from {@code id + suffix} that is unique to the plugin.
     */
    @JvmStatic
    fun create(suffix: String): String = getId() + "" + suffix

    private fun resolveId(): String {
        val loader = javaClass.classLoader as? PluginAwareClassLoader
        val pluginId = loader?.pluginId
        if (pluginId != null) return pluginId.idString

        // Not loaded by a plugin class loader: fall back to a random id
        if (!ApplicationManager.getApplication().isUnitTestMode) {
            Logger.getInstance(UniquePluginId::class.java).error("$errorPrefix${javaClass}")
        }
        return UUID.randomUUID().toString()
    }

    private val errorPrefix = ""

}
