package com.telderio.protectnick;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileUtilsWrite {
	private final Logger log = Logger.getLogger("Minecraft.HackNotifies");
	public String fileLocation;
	private List<String> strings = new ArrayList<String>();

	public FileUtilsWrite(String path) {
		fileLocation = path;
	}
	/**
	 * Reads the file's lines. A missing file leaves the list empty and creates nothing.
	 */
	public void loadFile() {
		File file = new File(fileLocation);
		if(file.exists()){
			try{
				strings = Files.readAllLines(file.toPath());
			}catch(IOException e){
				log.log(Level.SEVERE, "Error al leer " + fileLocation, e);
			}
		}
	}
	public List<String> getStrings() {
		return strings;
	}
	/**
	 * Rewrites the file without the lines equal to line; the loaded lines follow.
	 */
	public void removeLineFromFile(String location, String line) {
		try{
			Path path = Paths.get(location);
			List<String> lines = Files.readAllLines(path);
			lines.removeAll(Collections.singleton(line));
			Files.write(path, lines);
			strings = lines;
		}catch(IOException e){
			log.log(Level.SEVERE, "Error al escribir " + location, e);
		}
	}
}
