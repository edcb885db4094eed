package com.selsalor.utils.config;

import android.os.Environment;

import java.io.File;

/**
 * The storage volumes of the device: the primary one (the external storage the system names) and a
 * secondary one (an extra SD card, named in SECONDARY_STORAGE). A volume that is not there is null.
 */
public class ConfigManager {
	private static ConfigManager instance = null;

	public static synchronized ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	private ConfigManager() {
	}

	public ConfigItem getPrimaryStorage() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = Environment.getExternalStorageDirectory();
		if (dir == null) {
			return null;
		}
		return new ConfigItem(dir.getAbsolutePath());
	}

	public ConfigItem getSecondaryStorage() {
		String paths = System.getenv("SECONDARY_STORAGE");
		if (paths == null) {
			return null;
		}
		for (String path : paths.split(":")) {
			File dir = new File(path);
			if (path.length() > 0 && dir.isDirectory() && dir.canWrite()) {
				return new ConfigItem(path);
			}
		}
		return null;
	}
}
