/*
 * Creates typed IntelliJ Key objects named from UniquePluginId.create applied to a plugin name.
 */
package dev.ide.lsp;

import com.intellij.openapi.util.Key;

public final class PluginKeys {
    /**
     * Sole instance, since the private constructor blocks instantiation elsewhere.
     */
    public static final PluginKeys INSTANCE = new PluginKeys();
    
    private PluginKeys()
    {
    }
    
    public static <T> Key<T> createKey(String pluginName) {
        return new Key<T>(UniquePluginId.create(pluginName));
    }
}
