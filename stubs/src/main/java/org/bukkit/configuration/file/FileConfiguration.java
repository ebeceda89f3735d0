// Stand-in for the server API: a YAML file; dotted paths address nested sections.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    private Object get(String path) {
        Object node = this.root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map) node).get(key) : null;
        }
        return node;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public List getList(String path) {
        return get(path) instanceof List ? (List) get(path) : null;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map section = this.root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    /**
     * A missing file gives an empty configuration here, where Bukkit's
     * FileConfiguration.load(File) throws FileNotFoundException.
     */
    public void load(File file) {
        try {
            Map<String, Object> map = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
            this.root = map == null ? new LinkedHashMap<>() : map;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), new Yaml().dump(this.root));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
