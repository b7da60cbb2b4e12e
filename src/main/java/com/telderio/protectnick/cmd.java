package com.telderio.protectnick;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmd implements CommandExecutor {
		@Override
		public boolean onCommand(CommandSender sender, Command cmnd, String label, String[] args) {
			if(label.equalsIgnoreCase("protectnick") || label.equalsIgnoreCase("ptn")){
				// Senders without the permission get no reply at all.
				if(sender.hasPermission("protectnick.admin")){
					if(args.length < 2){
						sender.sendMessage(main.plugin.getConfig().getString("prefix").replaceAll("&", "\u00a7") + ChatColor.RED + "/protectnick clear <username>");
						return true;
					}
					// args[1] must use the registered casing, because removeName matches username
					// exactly. The success message is sent even when no row was deleted.
					if(args[0].equalsIgnoreCase("clear")){
						main.datos.removeName(args[1]);
						sender.sendMessage(main.plugin.getConfig().getString("prefix").replaceAll("&", "\u00a7") + "Eliminado con exito [" + ChatColor.RED + args[1] + ChatColor.GREEN + "]");
					}
					
				}
			}
			// Always true, so Bukkit never shows the plugin.yml usage text.
			return true;
		}

}
