// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	/**
	 * Paths are flat keys; dots don't reach into sections as in Bukkit.
	 */
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	
	public boolean contains(String path) {
		return values.containsKey(path);
	}
	
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}
	
	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public String getString(String path) {
		// Non-strings throw here; Bukkit returns their toString.
		return (String) values.get(path);
	}
	
	public void set(String path, Object value) {
		values.put(path, value);
	}
	
	public void load(InputStream in) throws IOException {
		Map<String, Object> read = new Yaml().load(in);
		in.close();
		values.clear();
		values.putAll(read);
	}
	
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(values).getBytes("UTF-8"));
	}
}
