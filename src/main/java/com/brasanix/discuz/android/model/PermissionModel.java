package com.brasanix.discuz.android.model;

/**
 * What a reply or topic allows others (none of its settings is used yet).
 */
public class PermissionModel extends BaseModel {

	/**
	 * No fields yet; adding fields later keeps old copies readable while the id stays 1.
	 */
	private static final long serialVersionUID = 1L;
}
