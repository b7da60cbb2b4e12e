// Stand-in for a Bukkit server: loads the plug-in jars named on its command line, then reads console
// lines: "login <name>", "stop", or a command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			if (line.startsWith("login ")) {
				PlayerPreLoginEvent event = server.login(line.substring(6));
				System.out.println(event.getResult() == PlayerPreLoginEvent.Result.ALLOWED ? "allowed" : "kicked: " + event.getKickMessage());
			} else if (!server.dispatch(server.console, line)) {
				System.out.println("Unknown command");
			}
		}
		server.stop();
	}

	/** Reads plugin.yml from the loader, creates the plug-in's main class and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(loader);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public PlayerPreLoginEvent login(String name) throws ReflectiveOperationException {
		PlayerPreLoginEvent event = new PlayerPreLoginEvent(name);
		pluginManager.callEvent(event);
		return event;
	}

	/** Runs a command line: its first word is the label. False when no plug-in has that command. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (JavaPlugin plugin : plugins) {
			Command command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return true;
			}
		}
		return false;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
}
