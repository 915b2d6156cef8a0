// Stand-in for Bukkit's FileConfiguration: the top-level keys of one YAML file, in their order.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path) {
        return values.get(path);
    }

    public String getString(String path) {
        return values.get(path) == null ? null : values.get(path).toString();
    }

    public int getInt(String path) {
        return values.get(path) instanceof Number ? ((Number) values.get(path)).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (values.get(path) instanceof List)
            ((List<?>) values.get(path)).forEach(o -> list.add(String.valueOf(o)));
        return list;
    }

    /**
     * Stores the path as one flat key, whereas Bukkit splits dotted paths into nested sections.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    /**
     * deep is ignored because every key here is top-level.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public void save(File file) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        values.forEach((key, value) -> {
            if (value instanceof Location) {
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("==", "org.bukkit.Location");
                location.putAll(((Location) value).serialize());
                value = location;
            }
            data.put(key, value);
        });
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(data, writer);
        }
    }
}
