// Stand-in for Bukkit's YamlConfiguration: reads a YAML file, with its serialized locations.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Location;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, Object> data = new Yaml().load(reader);
            // Nested maps stay plain maps, unlike Bukkit, which turns them into configuration
            // sections.
            if (data != null)
                data.forEach((key, value) -> config.values.put(key, value instanceof Map && "org.bukkit.Location"
                        .equals(((Map<?, ?>) value).get("==")) ? Location.deserialize((Map<String, Object>) value) : value));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }
}
