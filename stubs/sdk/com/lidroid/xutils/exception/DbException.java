/*
 * Stand-in for xUtils' DbException (com.lidroid.xutils, not served by any registry): wraps a
 * database error thrown by DbUtils.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
