package com.brasanix.discuz.base.model;

/**
 * What a fragment asks of its host's top bar.
 */
public class TopSettingModel {

	/**
	 * null leaves the host's title unchanged; see BaseFragment.dealTopBar.
	 */
	public String title;

	/** false: taps on the title do nothing */
	public boolean isTitleClickAble = true;
}
