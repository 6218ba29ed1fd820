// Stand-in for the IntelliJ Platform.
package com.intellij.ide.plugins.cl

import java.net.URL
import java.net.URLClassLoader

class PluginId(val idString: String)

/**
 * Only the plugin id is exposed; the platform interface also gives the plugin descriptor.
 */
interface PluginAwareClassLoader {
    val pluginId: PluginId
}

class PluginClassLoader(urls: Array<URL>, parent: ClassLoader, override val pluginId: PluginId) :
    URLClassLoader(urls, parent), PluginAwareClassLoader {
    override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
        if (name.startsWith("com.intellij.")) super.loadClass(name, resolve)
        else findLoadedClass(name) ?: runCatching { findClass(name) }.getOrElse { super.loadClass(name, resolve) }
    }
}
