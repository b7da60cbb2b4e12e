/*
 * Runs the ProtectNick plug-in inside an in-process Server and checks it through the plug-in's
 * static handles `main.datos` and `main.plugin`. Logins and command lines go through the server's
 * `login` and `dispatch`, and the assertions then read the database or the players file. The setup
 * clears the database and config.yml and writes a fixed players.txt before loading. Enabling
 * therefore recreates that state for every test, and `@AfterEach` disables the plug-in again.
 */
package com.telderio.protectnick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerPreLoginEvent.Result;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test enables the plug-in from its real plugin.yml on a new stand-in server, with a new database.
class ProtectNickTest {
	/**
	 * The Server constructor stores itself for `Bukkit.getServer()`, and JUnit builds a new test
	 * instance per test, so each test gets its own current server.
	 */
	private final Server server = new Server();

	@BeforeEach
	void enable() throws Exception {
		// These deletes run before `load`, so the first test can only pass if `onEnable` creates
		// both files; a file that is already absent is simply left so.
		new File("plugins/ProtectNick/usernames.db").delete();
		new File("plugins/ProtectNick/config.yml").delete();
		new File("plugins/FixMyName").mkdirs();
		// The `playersList` test relies on exactly these two lines, one of them holding a colon.
		Files.write(Paths.get("plugins/FixMyName/players.txt"), Arrays.asList("Steve:x", "Alex"));
		// Reads plugin.yml from the test class path, builds the main class and calls `onEnable`.
		server.load(getClass().getClassLoader());
	}

	@AfterEach
	void disable() {
		// The first test already stops the server, so `onDisable` runs twice there and must not
		// fail on the second call.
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

	@Test
	void firstLoginRegistersTheCasingAndOtherCasingsAreKicked() throws Exception {
		// The first login of a name is allowed and stores its casing, which a lower-case lookup
		// returns.
		assertEquals(Result.ALLOWED, server.login("Steve").getResult());
		assertEquals("Steve", main.datos.getName("steve"));
		// Each other casing of a stored name is kicked, and the message quotes the stored casing.
		for (String other : Arrays.asList("steve", "STEVE")) {
			PlayerPreLoginEvent event = server.login(other);
			assertEquals(Result.KICK_OTHER, event.getResult());
			assertEquals("\u00a7cEse nick ya esta registrado como \u00a7eSteve\u00a7c. Entra con ese nick.", event.getKickMessage());
		}
		assertEquals(Result.ALLOWED, server.login("Steve").getResult());
	}

	@Test
	void clearCommandFreesTheNickForAdminsOnly() throws Exception {
		server.login("Steve");
		List<String> replies = new ArrayList<String>();
		// A sender without the permission gets no reply, and the name stays registered.
		server.dispatch(sender(false, replies), "protectnick clear Steve");
		assertEquals(Arrays.asList(), replies);
		assertEquals("Steve", main.datos.getName("steve"));

		// The server's `dispatch` finds only command names declared in plugin.yml, so the usage
		// reply expected here requires that `ptn` be declared there, and `clear` without a name
		// yields usage.
		server.dispatch(sender(true, replies), "ptn clear");
		server.dispatch(sender(true, replies), "protectnick clear Steve");
		assertEquals(Arrays.asList("\u00a7a[ProtectNick] \u00a7c/protectnick clear <username>",
				"\u00a7a[ProtectNick] Eliminado con exito [\u00a7cSteve\u00a7a]"), replies);
		// After clearing, a different casing may log in and becomes the stored one, found under
		// any casing.
		assertEquals(Result.ALLOWED, server.login("steve").getResult());
		assertEquals("steve", main.datos.getName("Steve"));
	}

	/**
	 * The sender holds only the exact permission `protectnick.admin`, and only when `admin` is
	 * true; its messages go into `replies`, which the caller reads afterwards.
	 */
	private static CommandSender sender(final boolean admin, final List<String> replies) {
		return new CommandSender() {
			public void sendMessage(String message) {
				replies.add(message);
			}

			public boolean hasPermission(String permission) {
				return admin && permission.equals("protectnick.admin");
			}
		};
	}

	@Test
	void namesCalls() {
		main.datos.register("Steve");
		// The checks expect `isRegistered` to ignore case and `isRegisteredmayus` to match case
		// exactly.
		assertTrue(main.datos.isRegistered("STEVE"));
		assertTrue(main.datos.isRegisteredmayus("Steve"));
		assertFalse(main.datos.isRegisteredmayus("steve"));
		main.datos.eliminar();
		assertFalse(main.datos.isRegistered("Steve"));
	}

	@Test
	void usersCalls() throws Exception {
		SQLite datos = main.datos;
		// Values bind by position, so the row must follow the eight columns of `users` in table
		// order.
		PreparedStatement ps = datos.getConnection().prepareStatement("INSERT INTO users VALUES(?,?,?,?,?,?,?,?);");
		Object[] row = { "id1", "Steve", "clave", 1, "127.0.0.1", "ES", 3, 90 };
		for (int i = 0; i < row.length; i++) {
			ps.setObject(i + 1, row[i]);
		}
		ps.executeUpdate();
		assertEquals(3, datos.getReach("Steve"));
		assertEquals(90, datos.getFOV("Steve"));
		assertEquals("ES", datos.getPais("Steve"));
		assertEquals("127.0.0.1", datos.getIp("id1"));
		datos.updateIp("id1", "127.0.0.2");
		datos.updatePassword("id1", "nueva", 2);
		assertEquals("127.0.0.2", datos.getIp("id1"));
		assertEquals("nueva", datos.getPassword("id1"));
		// With the one inserted row, `getTophacks(null)` gives its country alone.
		assertEquals(Arrays.asList("ES"), datos.getTophacks(null));
		assertTrue(datos.removeUser("Steve"));
		assertNull(datos.getPais("Steve"));
	}

	@Test
	void playersList() throws Exception {
		Players players = main.plugin.players;
		assertEquals("Steve", players.getigPlayer("steve"));
		assertNull(players.getPlayer("steve"));
		// `conten` is expected to ignore case, since "ALEX" is found.
		assertTrue(players.conten("ALEX"));
		players.removeigualPlayer("Alex");
		assertFalse(players.conten("Alex"));
		// Removal must rewrite players.txt as well, keeping only the other line.
		assertEquals(Arrays.asList("Steve:x"), Files.readAllLines(Paths.get("plugins/FixMyName/players.txt")));
	}
}
