package com.Miredor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class TextReader {
	
	FileHandle loader;
	int currentLine;
	String text;
	String[] lines;
	
	public TextReader () {
		
	}
	
	public void initFile (String fileName) {
		loader = Gdx.files.internal(fileName);
		text  = loader.readString();
		currentLine = 0;
		// Only "\r\n" separates lines, so a file using bare "\n" comes back as a single line.
		lines = text.split("\r\n");
	}
	
	public String nextLine() {
		currentLine++;
		return lines[currentLine];
	}
	
	public String getCurrentLine () {
		return lines[currentLine];
	}

}
