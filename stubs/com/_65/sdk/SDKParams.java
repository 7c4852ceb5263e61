// Stand-in for the game's 65 SDK framework: the settings that a plug-in reads.
package com._65.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /** Reads a settings file from the classpath. */
    public static Properties load(String resource) {
        Properties properties = new Properties();
        try (InputStream in = SDKParams.class.getResourceAsStream(resource)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
