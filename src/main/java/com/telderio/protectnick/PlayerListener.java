/*
 * Makes each player name usable with only one letter casing. Before login, the name is looked up
 * by its lowercase form in the SQLite store held in main.datos. An unseen name is registered with
 * the casing it arrived in. A name that matches only when case is ignored is kicked with the
 * configured message, and an exact match is logged as a join.
 */
package com.telderio.protectnick;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPreLoginEvent;

public class PlayerListener implements Listener {
	public static PlayerListener playerl;
    public main plugin;
    
	public PlayerListener(main plugin) {
		this.plugin = plugin;
	}
	// Registers unknown names; kicks players whose nick differs in case from the registered one
	@EventHandler
    public void login(PlayerPreLoginEvent event){
        // getName matches on the lowercase ID and returns the stored casing, so with "Steve"
        // registered a login as "steve" yields name "Steve", fails equals and is kicked.
        String name = main.datos.getName(event.getName());
        String username = event.getName();
        if(name == null){
          // The boolean from register is not read; the login goes ahead whether or not the insert
          // succeeded.
          if(main.datos.register(username)){

          }
          
        }else if(!name.equals(username)){
            main.console.sendMessage(plugin.getConfig().getString("prefix").replaceAll("&", "\u00a7") + " Usuario : " + "[" + name + "] he intentado unirse con el nick: " + ChatColor.YELLOW + "["+username+"] kickeado desde el servidor");
        	// %nickname% becomes the registered casing, and & becomes the section sign so colour
        	// codes in the config render.
        	String rejoinMessage = main.Kickmessage.replace("%nickname%", name ).replaceAll("&", "\u00a7");
        	event.setKickMessage(rejoinMessage.replace("&","\u00a7"));
        	event.setResult(PlayerPreLoginEvent.Result.KICK_OTHER);
        	// disallow sets both the KICK_OTHER result and the message.
        	event.disallow(PlayerPreLoginEvent.Result.KICK_OTHER, rejoinMessage);
        }else{
        	main.console.sendMessage(plugin.getConfig().getString("prefix").replaceAll("&", "\u00a7")+ "Usuario se ha unido con el nick: " + ChatColor.GREEN + "[" + username + "]");
        }
	}

}
