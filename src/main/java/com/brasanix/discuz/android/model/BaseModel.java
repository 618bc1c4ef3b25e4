package com.brasanix.discuz.android.model;

import java.io.Serializable;

/**
 * Base of the forum models: all are Serializable, so they can go into Bundles and Intents.
 */
public abstract class BaseModel implements Serializable {

	/**
	 * Each subclass sets its own serialVersionUID; changing one makes copies serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
}
