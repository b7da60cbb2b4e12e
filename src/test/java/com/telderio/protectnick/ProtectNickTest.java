package com.telderio.protectnick;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test enables the plug-in from its real plugin.yml on a new stand-in server, with a new database.
class ProtectNickTest {
	private final Server server = new Server();
	private main plugin;

	@BeforeEach
	void enable() throws Exception {
		new File("plugins/ProtectNick/usernames.db").delete();
		new File("plugins/ProtectNick/config.yml").delete();
		plugin = (main) server.load(getClass().getClassLoader());
	}

	@AfterEach
	void disable() {
		server.stop();
	}

	@Test
	void enableWritesConfigAndDatabaseAndDisableClosesIt() throws Exception {
		String config = new String(Files.readAllBytes(Paths.get("plugins/ProtectNick/config.yml")), "UTF-8");
		assertTrue(config.contains("prefix: ") && config.contains("kickmessage: "));
		assertTrue(new File("plugins/ProtectNick/usernames.db").exists());
		server.stop();
		assertTrue(main.datos.getConnection().isClosed());
	}
}
