package com.fenverel.snake.content;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

//Class for manipulation with text resources
public class L10n {
	/**
	 * System property that getPlatform reads to tell the device families apart.
	 */
	public static final String MICROEDITION_PLATFORM = "microedition.platform";
	/**
	 * Maps key to text for every loaded file. Later loads add or overwrite keys and never clear
	 * the table.
	 */
	private static Hashtable text = new Hashtable();

	// ////////////////////////
	// For text resource file
	public static final String SEPARATOR = "|";
	private static boolean initialized = false;

	public static final String PATH_TO_TEXT_RESOURCES = "/txt/source.txt";

	public static void initTextRes() throws IOException {
		new L10n().readFile(PATH_TO_TEXT_RESOURCES);
	}

	/**
	 * Errors are printed and swallowed, so get() then returns " " for keys that never loaded.
	 * UnsupportedEncodingException is a subclass of IOException, so its catch has to stay first.
	 */
	private static void silentInitTextRes() {
		try {
			initTextRes();
		} catch (UnsupportedEncodingException e) {
			System.err.println("Wrong encoding in " + PATH_TO_TEXT_RESOURCES);
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Error reading file " + PATH_TO_TEXT_RESOURCES);
			e.printStackTrace();
		}
	}
	
	public static void initTextRes(String filename)throws UnsupportedEncodingException, IOException {
		new L10n().readFile(filename);
	}

	/**
	 * Look for String in resource file by keyword
	 * 
	 * If keyword not found return space: " "
	 * 
	 * @param keyWord
	 * @return
	 */
	public static String get(final String keyWord) {
		if (!initialized) {
			silentInitTextRes();
		}
		String result = null;
		Object value = text.get(keyWord);
		if (value == null) {
			result = " ";
		} else {
			result = (String) value;
		}
		return result;
	}

	// Application id for the current platform, taken from the text resources
	public static int getID(){
		if (!initialized) {
			silentInitTextRes();
		}
		int id = 0;
		// Each ID key must hold a decimal integer. A missing key comes back as " ", which parseInt
		// rejects with NumberFormatException.
		if (isAsha10()) 
			id = Integer.parseInt(get("ASHA1.0 ID"));
		else if (isAsha11()) 
			id = Integer.parseInt(get("ASHA1.1 ID"));
		else 
			id = Integer.parseInt(get("S40 ID"));
		return id;
	}

	/**
	 * Read text file and apply value to table hash by keyword
	 * 
	 * @param filename
	 * @throws IOException 
	 */
	private void readFile(final String filename) throws UnsupportedEncodingException, IOException {

		// The file is decoded as UTF-8. A missing resource gives a null stream, and
		// InputStreamReader throws NullPointerException on it.
		Reader reader = new InputStreamReader(getClass().getResourceAsStream(filename), "UTF-8");
		
		String line = null;

		try {
			// Every line must be "key|value". Only the first two fields are kept, so "a|b|c"
			// stores a -> b. A line without the separator, a blank one included, splits into one
			// element and result[1] throws ArrayIndexOutOfBoundsException. For a duplicate key the
			// last line wins.
			while ((line = readLine(reader)) != null) {
				String[] result = split(line, SEPARATOR);
				text.put(result[0], result[1]);
			}
			reader.close();
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Returns a string which is read from the reader until it reaches a "\n" or EOF symbol.
	 * "\r" symbols are skipped.
	 * 
	 * @param reader - Reader
	 * @return String or null if there's no more to read.
	 * @throws IOException
	 */
	private String readLine(final Reader reader) throws IOException {

		// Null comes back only at end of stream before any character. A final '\n' therefore
		// yields no extra empty line.
		int readChar = reader.read();
		if (readChar == -1) {
		    return null;
		}
		
		StringBuffer string = new StringBuffer("");
		
		while (readChar != -1 && readChar != '\n') { // still have not reached end of stream and end of a line
			// Dropping '\r' lets CRLF files load like LF files.
			if (readChar != '\r') {
			    string.append((char) readChar);
			}
			readChar = reader.read();
		}
		
		return string.toString();
	}

	/**
	 * Split string by delimiter
	 * @param argOriginal
	 * @param argDelimiter
	 * @return
	 */
	private String[] split(final String argOriginal, final String argDelimiter) {
		// Example: "a||b" gives ["a", "", "b"], "a|" gives ["a", ""], and text without the
		// delimiter gives one element. The result is never empty, so the size check below always
		// passes.
		String original = argOriginal;

		Vector nodes = new Vector();
		int index = original.indexOf(argDelimiter);
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + argDelimiter.length());
			index = original.indexOf(argDelimiter);
		}
		nodes.addElement(original);
		
		String[] result = new String[nodes.size()];
		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++) {
				result[loop] = (String) nodes.elementAt(loop);
			}
		}
		return result;
	}

	// //////////////////////////////////////
	// J2ME/ASHA Platform detection utils

	/**
	 * Return value of system property: {@value #MICROEDITION_PLATFORM}
	 * 
	 * @return
	 */
	private static String getPlatform() {
		// Callers call indexOf on this value directly, so the property must be set or they throw
		// NullPointerException.
		return System.getProperty(MICROEDITION_PLATFORM);
	}

	/**
	 * Detect Nokia ASHA 1.0 platform
	 * 
	 * @return
	 */
	private static boolean isAsha10() {
		return getPlatform().indexOf("Nokia501") >= 0;
	}

	/**
	 * Detect Nokia ASHA 1.0 1.1 platform
	 * 
	 * @return
	 */
	private static boolean isAshaSDK() {
		return getPlatform().indexOf("Nokia5") >= 0;
	}

	/**
	 * Detect Nokia ASHA 1.1 platform
	 * 
	 * @return
	 */
	private static boolean isAsha11() {
		// True for any platform containing "Nokia5" except "Nokia501".
		return isAshaSDK() & (!isAsha10());
	}

	/**
	 * Detect ALL Nokia Series 40 phones
	 * 
	 * @return
	 */
	private static boolean isS40() {
		return getPlatform().indexOf("Nokia3") >= 0;
	}
}
