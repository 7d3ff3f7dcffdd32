// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private final File configFile = new File(getDataFolder(), "config.yml");
	private FileConfiguration config;
	
	public JavaPlugin() {
		reloadConfig();
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
	
	public Server getServer() {
		return Bukkit.getServer();
	}
	
	public File getDataFolder() {
		return getServer().dataFolder;
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	public void reloadConfig() {
		config = new YamlConfiguration();
		try {
			// The file, or else the bundled one; Bukkit loads the file and keeps the bundled one
			// as defaults for missing keys.
			config.load(configFile.exists() ? new FileInputStream(configFile) : getClass().getResourceAsStream("/config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveConfig() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveDefaultConfig() {
		// With no file, the config holds the bundled one as read
		if (!configFile.exists()) {
			saveConfig();
		}
	}
}
