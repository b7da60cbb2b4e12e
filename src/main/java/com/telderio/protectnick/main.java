/*
 * Plugin entry point. onEnable writes the default config, caches the kick message and registers
 * the login listener. It then publishes itself, the console sender and the SQLite store in static
 * fields that the other classes read, loads Players, and binds both command names to cmd.
 * onDisable closes the database connection.
 */
package com.telderio.protectnick;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements CommandExecutor  {
	public static main plugin;
	public static ConsoleCommandSender console;
	public Players players;
	public static SQLite datos;
	public static String Kickmessage = "";
		public void onEnable(){
			// Copying defaults and saving ensures the prefix and kickmessage keys exist in the
			// written config.
			getConfig().options().copyDefaults(true);
			saveConfig();
			// The message is read once here, so later config edits are not seen by PlayerListener
			// until the next enable.
			Kickmessage = getConfig().getString("kickmessage");
			Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
			plugin = this;
			console = getServer().getConsoleSender();
			datos = new SQLite(new File(getDataFolder(), "usernames.db"));
			players = new Players();
			
			// Both command names get their own cmd instance, and cmd accepts either label.
			this.getCommand("protectnick").setExecutor(new cmd());
			this.getCommand("ptn").setExecutor(new cmd());
			console.sendMessage(ChatColor.GREEN + "=====================================");
			console.sendMessage(ChatColor.GREEN + "");
			console.sendMessage(ChatColor.GREEN + "          ProtectNick v1.8.0");
			console.sendMessage(ChatColor.GREEN + "");
			console.sendMessage(ChatColor.GREEN + "      Plugin cargado exitosamente");
			console.sendMessage(ChatColor.GREEN + "");
			console.sendMessage(ChatColor.GREEN + "         Creado por: NickGuard Dev");
			console.sendMessage(ChatColor.GREEN + "=====================================");
		}
		public void onDisable(){
			datos.closeConnection();
		}
}
