// Stand-in for Bukkit's FileConfiguration: top-level YAML keys through snakeyaml, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Options options = new Options();

	public FileConfiguration(InputStream defaults, File file) {
		read(defaults, this.defaults);
		try (InputStream in = Files.newInputStream(file.toPath())) {
			read(in, values);
		} catch (IOException e) {
			// No file yet: only the defaults.
		}
	}

	private static void read(InputStream in, Map<String, Object> into) {
		Map<String, Object> map = in == null ? null : new Yaml().load(in);
		if (map != null) {
			into.putAll(map);
		}
	}

	public String getString(String path) {
		// Only a whole top-level key matches here; Bukkit also resolves dotted paths into nested
		// sections.
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public Options options() {
		return options;
	}

	/** Writes the values, and the defaults they lack when copyDefaults is on. */
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>();
		if (options.copyDefaults) {
			all.putAll(defaults);
		}
		all.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(style).dump(all, out);
		}
	}

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
