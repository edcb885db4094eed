package com.selsalor.utils.config;

/**
 * One storage volume the app may write to: its mount root, without a trailing "/".
 */
public class ConfigItem {
	private final String path;

	ConfigItem(String path) {
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
