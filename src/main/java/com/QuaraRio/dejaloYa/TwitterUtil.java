/*
 * Extracts the @-mentions from a text. getTwitterUsers walks the text word by word, cuts each word
 * that holds '@' from its first '@' onward, and passes that piece to treureSimbols. treureSimbols
 * strips braces, parentheses and brackets and caches the result per input. Parsing state lives in
 * static fields shared by every call, and nothing in this class ever empties the cache.
 */
package com.QuaraRio.dejaloYa;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterUtil {
    
	/**
	 * Cursor state for getTwitterUsers: position is where the next word starts, end is the space
	 * that ends it or -1, and lenght is the text length.
	 */
	private static String token = null;
	private static int position = 0;
	private static int end = 0;
	private static int lenght = 0;
	
	private static final Pattern openBrace = Pattern.compile(Pattern.quote("{")); 
	private static final Pattern closeBrace = Pattern.compile(Pattern.quote("}")); 
	private static final Pattern openParen = Pattern.compile(Pattern.quote("(")); 
	private static final Pattern closeParen = Pattern.compile(Pattern.quote(")")); 
	private static final Pattern openBracket = Pattern.compile(Pattern.quote("[")); 
	private static final Pattern closeBracket = Pattern.compile(Pattern.quote("]")); 

	private static final HashMap <String, String> cleanStringsCache = new HashMap<String, String>();
	
	
	@DebugLog
	public static void getTwitterUsers(String text, List<String> users) { 

		// The caller's list is emptied first, so it ends with only this text's mentions, in order
		// of first appearance and without duplicates.
		users.clear();
		position = 0;
		if ((null != text) && (text.contains("@"))) { 
			lenght = text.length();
			
			// The loop runs while another space follows, or while the rest of the text still holds
			// '@'; that second test picks up the last word. For "hi (@ana) @bob" the mentions are
			// "@ana" and "@bob".
			while (((end = text.indexOf(' ', position)) >= 0) || (text.substring(position, lenght).contains("@"))) {
				
				if (end != -1) {
					token = text.substring(position, end);
					position = end + 1;
				} else {
					token = text.substring(position, lenght);
					position = lenght;
				}
				
				if (token.contains("@")){
					try {
						String nickNet = treureSimbols(token.substring(token.indexOf("@"), token.length()));
						if (!users.contains(nickNet)) {
							users.add(nickNet);
						}									
					} catch (Exception ex) {
						
					}
				}
			}
		} 
	} 	
	
	private static String treureSimbols(String input) {
		if (cleanStringsCache.containsKey(input)) {
			return cleanStringsCache.get(input);
		}
		
		String tmp = input;
		
		//Treure els { }
        final Matcher matchOpenBrace = openBrace.matcher(tmp); 
        tmp = matchOpenBrace.replaceAll("");
        
        final Matcher matchCloseBrace = closeBrace.matcher(tmp); 
        tmp = matchCloseBrace.replaceAll("");

        //Treure els ( )
        final Matcher matchOpenParen = openParen.matcher(tmp); 
        tmp = matchOpenParen.replaceAll("");
        
        final Matcher matchCloseParen = closeParen.matcher(tmp); 
        tmp = matchCloseParen.replaceAll("");

        //Treure els [ ]
        final Matcher matchOpenBracket = openBracket.matcher(tmp); 
        tmp = matchOpenBracket.replaceAll("");
        
        final Matcher matchCloseBracket = closeBracket.matcher(tmp); 
        tmp = matchCloseBracket.replaceAll("");
        
        //Guardar en cache
        cleanStringsCache.put(input, tmp);

        // Retorn
        return tmp;
	}
}
