/*
 * Holds a language's display name and code, ordering by name without regard to case by comparing
 * upper-cased names.
 */
package com.QuaraRio.dejaloYa.bean;

public class Idioma implements Comparable<Object>{
	
	public String name;
	public String code;
	
	public Idioma(String name, String code){
		this.name = name;
		this.code = code;
	}

	@Override
	public int compareTo(Object another) {
		Idioma idioma = (Idioma) another;
		return this.name.toUpperCase().compareTo(idioma.name.toUpperCase());
	}
	

}
