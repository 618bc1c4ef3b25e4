/*
 * Paging fields shared by list results; subclasses add the items themselves.
 */
package com.pelmevex.vplus.model.model;

import java.io.Serializable;

public class BasePage implements Serializable {
    private static final long serialVersionUID = -1987872858767327390L;

	public int skip;

	public int limit;

	public int hasNext;

	public long count;
}
