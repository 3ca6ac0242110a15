package com.QuaraRio.dejaloYa;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's list of pictures as read from its XML by MyXMLHandler: the address of each
 * picture, in document order.
 */
public class SitesList {

	private List<String> name = new ArrayList<String>();

	public List<String> getName() {
		return name;
	}

	public void setName(String name) {
		this.name.add(name);
	}
}
