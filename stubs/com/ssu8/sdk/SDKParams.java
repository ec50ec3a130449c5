// Stand-in for the game's SDK framework's channel params: the key/value config the game hands it.
package com.ssu8.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SDKParams {

    private final Properties values;

    public SDKParams(Properties values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.getProperty(key);
    }

    /** The keys that start with the prefix. */
    public List<String> getLikeKeys(String prefix) {
        List<String> keys = new ArrayList<>();
        for (String key : values.stringPropertyNames()) {
            if (key.startsWith(prefix)) keys.add(key);
        }
        return keys;
    }
}
