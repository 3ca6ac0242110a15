package com.QuaraRio.dejaloYa.bean;

/**
 * A community chat room: its name, its locale code and its flag. A language with several rooms
 * numbers them in the name ("Español 1", "Español 2").
 */
public class Language implements Comparable<Language> {

	public String name;
	public String code;
	public int icon;

	public Language(String name, String code, int icon) {
		this.name = name;
		this.code = code;
		this.icon = icon;
	}

	public boolean isRoomNameThatEndsWithNumber() {
		return !name.isEmpty() && Character.isDigit(name.charAt(name.length() - 1));
	}

	/**
	 * True for a second room of a language, one whose name ends with "2".
	 */
	public static boolean isSecondaryRoom(String code) {
		for (Language language : com.QuaraRio.dejaloYa.QuitNowGlobals.langNames) {
			if (language.code.equals(code)) {
				return language.name.endsWith("2");
			}
		}
		return false;
	}

	@Override
	public int compareTo(Language another) {
		return this.name.toUpperCase().compareTo(another.name.toUpperCase());
	}
}
