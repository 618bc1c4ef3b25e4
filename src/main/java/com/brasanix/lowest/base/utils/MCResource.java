/*
 * Keeps one shared instance that finds resource ids by name and type in the current package
 * through Resources.getIdentifier. The value lookups return a fallback when the name is missing.
 * getInstance rebuilds the instance whenever the caller's context belongs to a different package.
 */
package com.brasanix.lowest.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by name in the app's package.
 */
public class MCResource {

	/**
	 * The shared instance, replaced by getInstance when the package name differs.
	 */
	private static MCResource resource;

	private Resources res;
	private String packageName;

	private MCResource(Context context) {
		res = context.getResources();
		packageName = context.getPackageName();
	}

	public static synchronized MCResource getInstance(Context context) {
		if (resource == null || !resource.packageName.equals(context.getPackageName())) {
			// Keeps the application context's resources rather than the caller's, and uses the
			// given context only when it has no application context.
			resource = new MCResource(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return resource;
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, and the value
		// getters below test for that 0.
		return res.getIdentifier(name, type, packageName);
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getStyleId(String name) {
		return getId(name, "style");
	}

	public int getArrayId(String name) {
		return getId(name, "array");
	}

	public int getDimenId(String name) {
		return getId(name, "dimen");
	}

	public int getAnimId(String name) {
		return getId(name, "anim");
	}

	public int getColorId(String name) {
		return getId(name, "color");
	}

	/** the string, or "" when there is none */
	public String getString(String name) {
		int id = getId(name, "string");
		return id == 0 ? "" : res.getString(id);
	}

	/** the drawable, or null when there is none */
	public Drawable getDrawable(String name) {
		int id = getDrawableId(name);
		return id == 0 ? null : res.getDrawable(id);
	}

	/** the colour's value, or -1 when there is none */
	public int getColor(String name) {
		int id = getColorId(name);
		// The fallback -1 is the same int as opaque white.
		return id == 0 ? -1 : res.getColor(id);
	}
}
