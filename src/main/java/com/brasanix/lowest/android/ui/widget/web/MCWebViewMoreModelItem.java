/*
 * Plain holder for one top-bar button or drop-down entry; every field is a public string.
 */
package com.brasanix.lowest.android.ui.widget.web;

public class MCWebViewMoreModelItem {

	public String name;
	public String type;
	public String value;
	public String url;
	
	public String title;//<navbar><title
	public String isTitle;//<navbar><istitle
	
	public String boardId;//板块id
	public String boardName;//板块名称
}
