/*
 * Supplies the topic lists' shared adapter logic: getView hands each topic to the subclass's
 * getTopicConvertView, which can call the helpers here for announcement rows, gender icons,
 * thumbnails, ad slots and a row's tap targets. Row kinds are told apart by the view tag, which is
 * a TextView for announcements and a TopicListFragmentAdapterHolder for topic rows.
 * setOnClickListener binds the extra buttons only for topic rows. The title and summary lengths
 * are read from the component config once, at construction.
 */
package com.brasanix.discuz.module.topic.list.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.discuz.activity.utils.DZImageLoadUtils;
import com.brasanix.discuz.activity.view.MCHeadIcon;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.TopicModel;
import com.brasanix.discuz.base.dispatch.ActivityDispatchHelper;
import com.brasanix.discuz.module.topic.list.fragment.adapter.holder.TopicListFragmentAdapterHolder;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.share.android.view.MCShareDialogNew;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Base of the topic list adapters: the rows' common parts (announcements, gender, avatar, ad slot)
 * and their taps (row -> topic, avatar -> user home, reply -> topic, share -> share dialog).
 */
public abstract class BaseTopicListFragmentAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected MCResource resource;
	protected List<TopicModel> topicList;
	protected ConfigComponentModel componentModel;
	protected String adTag;
	protected int titleLength;
	protected int summaryLength;

	public BaseTopicListFragmentAdapter(Context context, List<TopicModel> topicList,
			ConfigComponentModel componentModel, String adTag) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.resource = MCResource.getInstance(context);
		this.topicList = topicList;
		this.componentModel = componentModel;
		this.adTag = adTag;
		// Read once here as ints, so a later change to componentModel's lengths does not reach
		// this adapter.
		this.titleLength = componentModel.getListTitleLength();
		this.summaryLength = componentModel.getListSummaryLength();
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getTopicConvertView(convertView, topicList.get(position), position);
	}

	/**
	 * Subclasses build or reuse the row for data at position, and can pass position on to showAd.
	 */
	protected abstract View getTopicConvertView(View convertView, TopicModel data, int position);

	/** an announcement's row: its title; a tap opens it */
	protected View getAnnoConvertView(View convertView, final TopicModel data, boolean isCircle) {
		// A recycled topic row has a holder tag rather than a TextView, so a fresh announcement
		// layout replaces it instead of being cast.
		if (convertView == null || !(convertView.getTag() instanceof TextView)) {
			convertView = inflater.inflate(resource.getLayoutId("anno_list_item"), null);
			// The tag holds the title view itself, which also marks the row as an announcement.
			convertView.setTag(findViewByName(convertView, "anno_title_text"));
		}
		((TextView) convertView.getTag()).setText(data.getTitle());
		// An announcement row gets only the row tap, because its tag is not a holder.
		setOnClickListener(convertView, data);
		return convertView;
	}

	protected View findViewByName(View parent, String name) {
		return parent.findViewById(resource.getViewId(name));
	}

	/** 1 a man, 2 a woman, else no icon */
	protected void setGenderText(ImageView genderView, int gender) {
		// Example: a gender of 0 or 3 sets the icon to GONE, so it takes no space in the row.
		if (gender == 1 || gender == 2) {
			genderView.setVisibility(View.VISIBLE);
			genderView.setImageDrawable(resource.getDrawable(gender == 1 ? "mc_forum_gender_boy" : "mc_forum_gender_girl"));
		} else {
			genderView.setVisibility(View.GONE);
		}
	}

	protected void displayThumbnailImage(boolean isIcon, String url, ImageView imageView) {
		// When isIcon is true, the default head icon goes into the loader options; other images
		// pass null.
		ImageLoader.getInstance().displayImage(url, imageView,
				DZImageLoadUtils.getHeadIconOptions(isIcon ? MCHeadIcon.getHeadIconDrawable(context) : null));
	}

	/** row -> the topic, avatar -> its author's home, share -> the share dialog; reply through replyClick */
	protected void setOnClickListener(View convertView, final TopicModel data) {
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes null and -1 as the detail screen's last two arguments, the same as the
				// reply button.
				ActivityDispatchHelper.startTopicDetailActivity(context, data.getBoardId(), data.getTopicId(), null, -1);
			}
		});
		// Announcement rows stop here, with only the row tap bound.
		if (!(convertView.getTag() instanceof TopicListFragmentAdapterHolder)) {
			return;
		}
		TopicListFragmentAdapterHolder holder = (TopicListFragmentAdapterHolder) convertView.getTag();
		holder.getHeadImageView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityDispatchHelper.startUserHomeActivity(context, data.getUserId());
			}
		});
		holder.getShareButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MCShareModel shareModel = new MCShareModel();
				shareModel.setTitle(data.getTitle());
				shareModel.setContent(data.getSubject());
				// Example: topic 42 links to the base request url followed by thread-42-1-1.html.
				shareModel.setLinkUrl(resource.getString("mc_discuz_base_request_url") + "thread-" + data.getTopicId() + "-1-1.html");
				shareModel.setAppKey(SharedPreferencesDB.getInstance(context).getForumKey());
				new MCShareDialogNew(context, resource.getStyleId("mc_forum_dialog_top_menu"), shareModel).show();
			}
		});
		// A subclass can override replyClick to change only the reply target.
		replyClick(holder.getReplyButton(), data);
	}

	protected void replyClick(View view, final TopicModel data) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityDispatchHelper.startTopicDetailActivity(context, data.getBoardId(), data.getTopicId(), null, -1);
			}
		});
	}

	/** the row's ad slot: the ad this list places at the row's position */
	protected void showAd(TopicListFragmentAdapterHolder holder, int position, int marginLeftRight,
			int marginTopBottom, boolean bgTranslate, AdView.LineModel lineModel) {
		// The margins, bgTranslate and lineModel are passed on to the ad view unchanged.
		holder.getAdView().showAd(adTag, position, marginLeftRight, marginTopBottom, bgTranslate, lineModel);
	}
}
