/*
 * Stand-in for xUtils' WhereBuilder (com.lidroid.xutils, not served by any registry): one
 * "column op ?" condition, its value passed to SQLite as a parameter.
 */
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
	public final String clause;
	public final String[] args;

	private WhereBuilder(String column, String op, Object value) {
		clause = column + " " + op + " ?";
		args = new String[] { String.valueOf(value) };
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder(column, op, value);
	}
}
