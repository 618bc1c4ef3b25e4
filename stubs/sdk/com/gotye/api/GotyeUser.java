/*
 * Stand-in for the Gotye IM SDK (com.gotye.api), which no registry serves: a chat peer, known by its
 * name (here the forum user id as text).
 */
package com.gotye.api;

public class GotyeUser {

	private final String name;

	public GotyeUser(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GotyeUser && name.equals(((GotyeUser) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
