package com.brasanix.discuz.android.model;

/**
 * A board's announcement, shown first in its topic list.
 */
public class AnnoModel extends TopicModel {

	/**
	 * No fields of its own; it carries TopicModel's fields.
	 */
	private static final long serialVersionUID = 1L;
}
