// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.load(new FileInputStream(file));
			} catch (IOException e) {
				// Bukkit logs read errors instead of throwing.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
