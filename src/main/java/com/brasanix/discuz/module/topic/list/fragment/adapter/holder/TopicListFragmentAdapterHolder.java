/*
 * Holds references to the views of one topic list row, and does no work of its own. Each setter
 * stores a view and each getter returns what was stored, or null if nothing was. Nothing here
 * creates, inflates or checks a view.
 */
package com.brasanix.discuz.module.topic.list.fragment.adapter.holder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.discuz.activity.view.MomentsView;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

/**
 * The views of one topic row.
 */
public class TopicListFragmentAdapterHolder {

	/**
	 * Every field below stays null until its setter has been given a view, so a getter called
	 * before the row is set up returns null.
	 */
	private ImageView headImageView;

	private TextView nameTextView;

	private MomentsView momentsView;

	private TextView timeTextView;

	/**
	 * The reply, share and praise buttons are typed as ImageButton, so only an ImageButton or a
	 * subclass can be stored in them.
	 */
	private ImageButton replyButton;

	private ImageButton shareButton;

	private ImageButton praiseButton;

	private TextView praiseTextView;

	private ImageView genderImageView;

	private TextView titleTextView;

	/**
	 * The row's ad slot. An AdView starts hidden and turns visible only when AdViewHelper's list
	 * for its tag holds an ad at its position, so a row without an ad shows nothing here.
	 */
	private AdView adView;

	private TextView boardNameTextView;

	private TextView boardNameFromTextView;

	private TextView praiseUsersText;

	private ImageView praiseUsersLine;

	private TextView replyTextView;

	private LinearLayout postsAllBox;

	private TextView postsAllText;

	/**
	 * The accessors below only read or write their one field, with no side effects. Replacing a
	 * view drops the old reference and does nothing else to the old view.
	 */
	public ImageView getHeadImageView() {
		return headImageView;
	}

	public void setHeadImageView(ImageView headImageView) {
		this.headImageView = headImageView;
	}

	public TextView getNameTextView() {
		return nameTextView;
	}

	public void setNameTextView(TextView nameTextView) {
		this.nameTextView = nameTextView;
	}

	public MomentsView getMomentsView() {
		return momentsView;
	}

	public void setMomentsView(MomentsView momentsView) {
		this.momentsView = momentsView;
	}

	public TextView getTimeTextView() {
		return timeTextView;
	}

	public void setTimeTextView(TextView timeTextView) {
		this.timeTextView = timeTextView;
	}

	public ImageButton getReplyButton() {
		return replyButton;
	}

	public void setReplyButton(ImageButton replyButton) {
		this.replyButton = replyButton;
	}

	public ImageButton getShareButton() {
		return shareButton;
	}

	public void setShareButton(ImageButton shareButton) {
		this.shareButton = shareButton;
	}

	public ImageButton getPraiseButton() {
		return praiseButton;
	}

	public void setPraiseButton(ImageButton praiseButton) {
		this.praiseButton = praiseButton;
	}

	public TextView getPraiseTextView() {
		return praiseTextView;
	}

	public ImageView getGenderImageView() {
		return genderImageView;
	}

	public void setGenderImageView(ImageView genderImageView) {
		this.genderImageView = genderImageView;
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	public AdView getAdView() {
		return adView;
	}

	public void setAdView(AdView adView) {
		this.adView = adView;
	}

	public TextView getBoardNameTextView() {
		return boardNameTextView;
	}

	public void setBoardNameTextView(TextView boardNameTextView) {
		this.boardNameTextView = boardNameTextView;
	}

	public TextView getBoardNameFromTextView() {
		return boardNameFromTextView;
	}

	public void setBoardNameFromTextView(TextView boardNameFromTextView) {
		this.boardNameFromTextView = boardNameFromTextView;
	}

	public TextView getPraiseUsersText() {
		return praiseUsersText;
	}

	public void setPraiseUsersText(TextView praiseUsersText) {
		this.praiseUsersText = praiseUsersText;
	}

	public ImageView getPraiseUsersLine() {
		return praiseUsersLine;
	}

	public void setPraiseUsersLine(ImageView praiseUsersLine) {
		this.praiseUsersLine = praiseUsersLine;
	}

	public TextView getReplyTextView() {
		return replyTextView;
	}

	public void setReplyTextView(TextView replyTextView) {
		this.replyTextView = replyTextView;
	}

	/**
	 * postsAllBox and postsAllText are stored separately, so showing or hiding one through this
	 * holder leaves the other as it is.
	 */
	public LinearLayout getPostsAllBox() {
		return postsAllBox;
	}

	public void setPostsAllBox(LinearLayout postsAllBox) {
		this.postsAllBox = postsAllBox;
	}

	public TextView getPostsAllText() {
		return postsAllText;
	}

	public void setPostsAllText(TextView postsAllText) {
		this.postsAllText = postsAllText;
	}
}
