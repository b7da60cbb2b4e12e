/*
 * Wraps one SQLite connection to the given file with two tables. The names table pairs each
 * username in its registered casing with its lowercase form in ID. The users table holds per-user
 * password, ip, country, reach and fov rows keyed by unique_user_id. The constructor prepares the
 * file and driver and opens the connection, and every query uses con or the shared Statement st.
 * Query methods catch their own errors and answer with null, false, 0 or an empty list instead of
 * throwing.
 */
package com.telderio.protectnick;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SQLite {
	public static boolean IS_CONVERTING = false;
	private final Logger log = Logger.getLogger("Minecraft.HackNotifies");
	private File file;
	private Connection con;
	Statement st;

	public SQLite(File file) {
		this.file = file;

		// mkdir creates only the last directory level, and its result is ignored, so an existing
		// folder is accepted.
		File dir = file.getParentFile();
		dir.mkdir();
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.log(Level.SEVERE, "Fallo en la creacion de archivos", e);
			}
		}
		try {
			// Loading this class registers the SQLite driver with DriverManager; a failure is only
			// logged, and getConnection then fails in turn.
			Class.forName("org.sqlite.JDBC");
		} catch (ClassNotFoundException e) {
			log.log(Level.SEVERE, "Fallo al cargar SQLite driver", e);
		}

		openConnection();
	}
	public void openConnection() {
		try {
			// If this throws, con and st stay null, and later calls fall into their catch blocks.
			con = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
			st = con.createStatement();
			// The 30 second timeout applies only to st, not to the prepared statements the other
			// methods create.
			st.setQueryTimeout(30);
			// IF NOT EXISTS keeps existing rows when an existing file is reopened. ID has no
			// unique constraint, so one row per name depends on callers checking getName before
			// register.
			st.executeUpdate("CREATE TABLE IF NOT EXISTS names " + "(username VARCHAR(130) NOT NULL," + "ID VARCHAR(130) NOT NULL);");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS users (unique_user_id VARCHAR(130), username VARCHAR(130), password VARCHAR(130), encryption INTEGER, ip VARCHAR(130), pais VARCHAR(130), reach INTEGER, fov INTEGER);");
		} catch (SQLException e) {
			log.log(Level.SEVERE, "Error al abrir la conexión SQLite", e);
		}
	}
	public void closeConnection(){
		try{
			// The null check covers a connection that never opened.
			if(con != null){
				con.close();
			}
		}catch(SQLException e){
			log.log(Level.SEVERE, "Error al cerrar la conexión SQLite", e);
		}
	}
	/**
	 * Lowercases the input to match ID and returns the first row's username, so "STEVE" finds ID
	 * "steve" and returns "Steve". Returns null when no row matches or on any exception.
	 */
	public String getName(String name){
		try(PreparedStatement ps = con.prepareStatement("SELECT * FROM `names` WHERE ID=?;")){
			ps.setString(1, name.toLowerCase());
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				return rs.getString("username");
			}else{
				return null;
			}
		}catch(Exception e){
			return null;
		}
	}
	  /**
	   * Matches the username column exactly, so only the registered casing counts as registered.
	   */
	  public boolean isRegisteredmayus(String name){
	    try{
	        PreparedStatement ps = con.prepareStatement("SELECT * FROM `names` WHERE username=?;");
	        ps.setString(1, name);
	        ResultSet rs = ps.executeQuery();
	        while(rs.next()){
	          if(rs.getString("username").equals(name)){
	            return true;
	          }
	        }
	        return false;
	    }catch(Exception e){
	      return false;
	    }
	  }
	  
	/**
	 * Returns true for any casing of a registered name, because both sides are compared in
	 * lowercase.
	 */
	public boolean isRegistered(String name){
		try{
			PreparedStatement ps = con.prepareStatement("SELECT * FROM `names` WHERE ID=?;");
			ps.setString(1, name.toLowerCase());
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}
	/**
	 * Any exception leaves the list empty rather than failing.
	 */
	public List<String> containsIps(String ip){
		List<String> infoips = new ArrayList<String>();
		try{
			PreparedStatement ps = con.prepareStatement("SELECT * FROM `names` WHERE ip=?;");
			ps.setString(1, ip);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){	
				infoips.add(rs.getString("username"));
			}
		}catch(Exception e){
			
		}
		if(!infoips.isEmpty()){
		}
		return infoips;
	}
	/**
	 * Sends each users row to the sender as username:ip through the shared st; on error it sends a
	 * red marker line instead.
	 */
	public void test(CommandSender p){
		try{
			ResultSet rs = st.executeQuery("SELECT * FROM users;");
			while(rs.next()){	
				p.sendMessage(rs.getString("username") +":"+ rs.getString("ip"));
			}
		}catch(Exception e){
			p.sendMessage(ChatColor.RED + "FIN");
		}
	}
	/**
	 * Stores the name as given plus its lowercase form, so "Steve" is inserted as ("Steve",
	 * "steve"). Returns true only after the insert and the console notice succeed.
	 */
	public boolean register(String name){
		try(PreparedStatement ps = con.prepareStatement("INSERT INTO `names` (`username`,`ID`) VALUES(?,?);")){
			ps.setString(1, name);
			ps.setString(2, name.toLowerCase());
			ps.executeUpdate();
			main.plugin.getServer().getConsoleSender().sendMessage(main.plugin.getConfig().getString("prefix").replaceAll("&", "\u00a7") + ChatColor.GREEN + " New username register : " + name + "");
			return true;
		}catch(SQLException e){
			main.plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED +"Error al crear usuario");
			main.plugin.getServer().getConsoleSender().sendMessage(e.getMessage());
		}
		return false;
	}
	
	/**
	 * Returns 0 both when no row exists and on error; JDBC getInt also gives 0 for a SQL NULL.
	 */
	public int getReach(String name){
		try{
			PreparedStatement ps = con.prepareStatement("SELECT reach FROM users WHERE username=?;");
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				return rs.getInt("reach");
			}else{
				return 0;
			}
		}catch(SQLException e){
			log.log(Level.SEVERE, "Error get reach", e);
		}
		return 0;
	}
	public int getFOV(String name){
		try{
			PreparedStatement ps = con.prepareStatement("SELECT * FROM users WHERE username=?;");
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				return rs.getInt("fov");
			}else{
				return 0;
			}
		}catch(SQLException e){
			log.log(Level.SEVERE, "Error fov", e);
		}
		return 0;
	}
	/**
	 * An unknown unique_user_id updates no row and reports nothing.
	 */
	public void updatePassword(String uuid, String password, int encryption){
		try{
			PreparedStatement ps = con.prepareStatement("UPDATE users SET password=?,encryption=? WHERE unique_user_id=?;");
			ps.setString(1, password);
			ps.setInt(2, encryption);
			ps.setString(3, uuid);
			ps.executeUpdate();
		}catch(SQLException e){
			log.log(Level.SEVERE, "Failed to update user password", e);
		}
	}
	public void updateIp(String uuid, String ip){
		try{
			PreparedStatement ps = con.prepareStatement("UPDATE users SET ip=? WHERE unique_user_id=?;");
			ps.setString(1, ip);
			ps.setString(2, uuid);
			ps.executeUpdate();
		}catch(SQLException e){
			log.log(Level.SEVERE, "Error al actualizar ip de usuario", e);
		}
	}
	public String getPassword(String uuid){
		try{
			PreparedStatement ps = con.prepareStatement("SELECT * FROM users WHERE unique_user_id=?;");
			ps.setString(1, uuid);
			ResultSet result = ps.executeQuery();
			if(result.next()){
				return result.getString("password");
			}else{
				return null;
			}
		}catch(SQLException e){
			log.log(Level.SEVERE, "Error al obtener la contraseña del usuario", e);
		}
		return null;
	}
	public String getIp(String uuid){
		try{
			PreparedStatement ps = con.prepareStatement("SELECT * FROM users WHERE unique_user_id=?;");
			ps.setString(1, uuid);
			ResultSet result = ps.executeQuery();
			if(result.next()){
				return result.getString("ip");
			}else{
				return null;
			}
		}catch(SQLException e){
			log.log(Level.SEVERE, "Error al obtener la ip del usuario", e);
		}
		return null;
	}
	/**
	 * Returns null when the user has no row, but "NOPAIS" only on a SQL error, so callers can tell
	 * the two apart.
	 */
	public String getPais(String name){
		try{
			PreparedStatement ps = con.prepareStatement("SELECT * FROM users WHERE username=?;");
			ps.setString(1, name);
			ResultSet result = ps.executeQuery();
			if(result.next()){
				return result.getString("pais");
			}else{
				return null;
			}
		}catch(SQLException e){
			main.console.sendMessage(ChatColor.RED + "Error al obtener el pais del usuario");
		}
		return "NOPAIS";
	}
	/**
	 * Returns true whenever the statement runs, even if no row was deleted.
	 */
	public boolean removeUser(String name){
		try{
			PreparedStatement ps = con.prepareStatement("DELETE FROM users WHERE username=?;");
			ps.setString(1, name);
			ps.executeUpdate();
			return true;
		}catch(SQLException e){
		}
		return false;
	}
	/**
	 * Deletes only rows whose username has exactly this casing.
	 */
	public void removeName(String name){
		try{
			PreparedStatement ps = con.prepareStatement("DELETE FROM names WHERE username=?;");
			ps.setString(1, name);
			ps.executeUpdate();
		}catch(SQLException e){
			log.log(Level.SEVERE, "Error eliminando datos!", e);
		}
	}
	
	
	public Connection getConnection(){
		return con;
	}
	/**
	 * Clears every row of names through st and reports a failure to the console.
	 */
	public void eliminar() {
		try{
			 st.executeUpdate("DELETE FROM names");
		}catch(Exception e){
			main.console.sendMessage("Error eliminando datos!");
		}
		
	}
	/**
	 * Collects the pais value of every users row, nulls included; an error returns whatever was
	 * collected before it.
	 */
	public List<String> getTophacks(Player p) {

		    List<String> paises = new ArrayList<String>();
		    try {
		      ResultSet rs = this.st.executeQuery("SELECT * FROM users");
		      while (rs.next()) {
		        paises.add(rs.getString("pais"));
		      }
		      return paises;
		    }
		    catch (Exception e) {}
		    return paises;
	}
	/**
	 * Does the same delete as eliminar, but reports to the given sender.
	 */
	public void eliminarr(CommandSender s) {
		try{
			st.executeUpdate("DELETE FROM names");
			s.sendMessage(ChatColor.RED + "Eliminando datos..");
		}catch(Exception e){
			s.sendMessage("Error eliminando datos!");
		}
		
	}
	
}
