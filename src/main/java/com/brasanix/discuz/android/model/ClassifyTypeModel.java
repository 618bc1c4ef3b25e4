package com.brasanix.discuz.android.model;

/**
 * One classification a board offers for its topics.
 */
public class ClassifyTypeModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * No setters; set only by parsing.
	 */
	private int classifiedId;

	private String classifiedName;

	public int getClassifiedId() {
		return classifiedId;
	}

	public String getClassifiedName() {
		return classifiedName;
	}
}
