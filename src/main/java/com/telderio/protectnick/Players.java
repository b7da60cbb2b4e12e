/*
 * Answers name lookups against a text file read through FileUtilsWrite. Each line is split on ':',
 * and only the text before the first colon is compared. Lookups call fw.getStrings() on every call
 * instead of reading the players field filled in the constructor.
 */
package com.telderio.protectnick;

import java.util.ArrayList;
import java.util.List;

public class Players {
	public FileUtilsWrite fw;
	public List<String> players = new ArrayList<String>();
	public Players() {
		fw = new FileUtilsWrite("plugins/FixMyName/players.txt");
		fw.loadFile();
		players = fw.getStrings();
	}
	public List<String> getPlayers() {
		return fw.getStrings();
	}
	/**
	 * Matches ignoring case and returns the casing stored in the file; getPlayer below requires an
	 * exact match.
	 */
	public String getigPlayer(String name) {
		for(String names : fw.getStrings()) {
			String[] n = names.split(":");
			if(n[0].equalsIgnoreCase(name)){
				return n[0];
			}
		}
		return null;
	}
	/**
	 * Uses the same ignore-case match as getigPlayer but returns only whether a line matched.
	 */
	public boolean conten(String name) {
		for(String names : fw.getStrings()) {
			String[] n = names.split(":");
			if(name.equalsIgnoreCase(n[0])){
				return true;
			}
		}
		return false;
		
	}
	public String getPlayer(String name) {
		for(String names : fw.getStrings()) {
			String[] n = names.split(":");
			if(n[0].equals(name)){
				return n[0];
			}
		}
		return null;
	}
	public void removeigualPlayer(String p) {
		fw.removeLineFromFile(fw.fileLocation, p);
	}
}
