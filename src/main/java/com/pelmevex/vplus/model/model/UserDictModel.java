/*
 * Dictionary entry stored through DbBaseModel, as listed by UserService.getDicts.
 */
package com.pelmevex.vplus.model.model;

import com.pelmevex.vplus.model.db.model.DbBaseModel;

/**
 * 字典
 */
public class UserDictModel extends DbBaseModel {
	private static final long serialVersionUID = 6573766088870127441L;

	public int dictId;

	public String dictValue;

	public String dictCode;

	public String dictType;

	public int viable;

	/**
	 * A boolean, unlike the int flag viable.
	 */
	public boolean isSelect;
}
