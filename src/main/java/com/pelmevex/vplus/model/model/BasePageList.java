/*
 * One page of items of type T, adding the list to BasePage's paging fields.
 */
package com.pelmevex.vplus.model.model;

import java.util.List;

public class BasePageList<T> extends BasePage {
    private static final long serialVersionUID = -1987872858767327390L;

	public List<T> list;
}
