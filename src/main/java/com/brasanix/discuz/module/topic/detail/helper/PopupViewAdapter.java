/*
 * Supplies the six action items of the topic detail popup to a horizontal row. The constructor
 * builds a fixed list through getShareOtherDatas. getView recycles item views through ViewHolder
 * and then calls changeItem on every bind. changeItem picks each item's label and icon from its
 * type and the postsModel state. It also attaches a click listener that passes the row view to
 * positionListener, so setPositionListener has to be called before the user taps.
 */
package com.brasanix.discuz.module.topic.detail.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.discuz.android.model.PostsModel;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.ArrayList;
import java.util.List;

public class PopupViewAdapter extends BaseAdapter {

	/**
	 * Built once in the constructor in the order favorite, go to page, order, copy, posts only,
	 * browser, and never changed afterwards.
	 */
	private List<TopicDetailShareModel> mDatas;
	private LayoutInflater mInflater;
	private MCResource resource;
	private PostsModel postsModel;

	/**
	 * Must be set before an item is tapped, because each row's click handler calls it without a
	 * null check.
	 */
	public OnItemsClickPositionListener positionListener;
	
	public void setPositionListener(OnItemsClickPositionListener positionListener) {
		this.positionListener = positionListener;
	}

	public OnItemsClickPositionListener getPositionListener() {
		return positionListener;
	}
	
	public PopupViewAdapter(Context context, PostsModel postsModel) {
		mInflater = LayoutInflater.from(context);
		resource = MCResource.getInstance(context);
		this.postsModel = postsModel;
		// Runs after resource is assigned, since getShareOtherDatas reads every label through it.
		mDatas = getShareOtherDatas();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public TopicDetailShareModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id; positions stay fixed because the list never changes.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		TopicDetailShareModel shareModel = getItem(position);
		// New rows are inflated without being attached to the parent; recycled rows get their
		// ViewHolder back from the view tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					resource.getLayoutId("mc_share_view_item"), parent, false);
			viewHolder.mImg = (ImageView) convertView
					.findViewById(resource.getViewId("mc_share_view_item_image"));
			viewHolder.mText = (TextView) convertView
					.findViewById(resource.getViewId("mc_share_view_item_text"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Stores the item's model on the image view, so a click handler can reach it through the
		// row's ViewHolder tag.
		viewHolder.mImg.setTag(shareModel);
		// Runs on every bind, so a recycled row gets the label, icon and listener of its new
		// position.
		changeItem(convertView, viewHolder, shareModel, postsModel);

		return convertView;
	}
	
	public void changeItem(View convertView, ViewHolder viewHolder, TopicDetailShareModel shareModel, PostsModel postsModel) {
		// Types without their own case (go to page, copy, browser) only have modelName set, and
		// the default branch shows it.
		switch (shareModel.getType()) {
		case PopupConstant.TOPIC_TYPE_FAVORITE:
			// When isFavor is 1 the row shows modelName2, the cancel-favorite label; any other
			// value shows the add-favorite label.
			if (postsModel.getIsFavor() == 1) {
				viewHolder.mText.setText(shareModel.getModelName2());
			} else {
				viewHolder.mText.setText(shareModel.getModelName());
			}
			break;
		case PopupConstant.TOPIC_TYPE_ORDER:
			if (postsModel.getShowState() == 2) {//showState为2时显示正序选项
				viewHolder.mText.setText(shareModel.getModelName());
			} else {//否则显示倒序选项
				viewHolder.mText.setText(shareModel.getModelName2());
			}
			break;
		case PopupConstant.TOPIC_TYPE_POSTS_ONLY:
			// An authorId of 0 shows the only-author label (modelName); any nonzero id shows the
			// all-posts label (modelName2).
			if (postsModel.getAuthorId() == 0) {
				viewHolder.mText.setText(shareModel.getModelName());
			} else {
				viewHolder.mText.setText(shareModel.getModelName2());
			}
			break;
		default:
			viewHolder.mText.setText(shareModel.getModelName());
			break;
		}
		// Sets the icon named in the item first; for a favorited post the next statement replaces
		// it. The deprecated setter is why getView carries the deprecation suppression.
		viewHolder.mImg.setBackgroundDrawable(this.resource.getDrawable(shareModel.getDrawableIcon()));
		if (shareModel.getType() == PopupConstant.TOPIC_TYPE_FAVORITE
				&& postsModel.getIsFavor() == 1) {
			viewHolder.mImg.setBackgroundDrawable(this.resource.getDrawable("mc_forum_more_collection_h"));//已收藏时使用已收藏图标
		}
		// Replaces any listener left on a recycled row and passes the whole row view, not the item
		// or position, to positionListener.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positionListener.onClick(v);
			}
		});
	}

	public interface OnItemsClickPositionListener {
		public void onClick(View row);
	}
	
	/**
	 * Caches the two child views so that recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView mText;
		public ImageView mImg;
	}
	
	/**
	 * Indices 0 to 5 are added in ascending order, so each add(i, ...) appends. Each item sits at
	 * its PopupConstant code minus one; for example, browser (6) is at index 5.
	 */
	private List<TopicDetailShareModel> getShareOtherDatas() {
		List<TopicDetailShareModel> list = new ArrayList<TopicDetailShareModel>();
		TopicDetailShareModel internetFavorShareModel = new TopicDetailShareModel();
		internetFavorShareModel.setModelName(resource.getString("mc_forum_posts_favorites"));
		// Only the favorite, order and posts-only items get modelName2; the other three leave it
		// null and only ever show modelName.
		internetFavorShareModel.setModelName2(resource.getString("mc_forum_posts_cancle_favorites"));
		internetFavorShareModel.setDrawableIcon("mc_forum_posts_favorites");
		internetFavorShareModel.setType(PopupConstant.TOPIC_TYPE_FAVORITE);
		list.add(0, internetFavorShareModel);
		
		TopicDetailShareModel gotopageShareModel = new TopicDetailShareModel();
		gotopageShareModel.setModelName(resource.getString("mc_forum_posts_dialog_to_page"));
		gotopageShareModel.setDrawableIcon("mc_forum_posts_dialog_to_page");
		gotopageShareModel.setType(PopupConstant.TOPIC_TYPE_GO_PAGE);
		list.add(1, gotopageShareModel);
		
		TopicDetailShareModel orderShareModel = new TopicDetailShareModel();
		orderShareModel.setModelName(resource.getString("mc_forum_posts_by_asc"));
		orderShareModel.setModelName2(resource.getString("mc_forum_posts_by_desc"));
		// The order item always uses the ascending icon, because changeItem switches only its
		// label.
		orderShareModel.setDrawableIcon("mc_forum_posts_by_asc");
		orderShareModel.setType(PopupConstant.TOPIC_TYPE_ORDER);
		list.add(2, orderShareModel);
		
		TopicDetailShareModel copyShareModel = new TopicDetailShareModel();
		copyShareModel.setModelName(resource.getString("mc_forum_copy_url_browser"));
		copyShareModel.setDrawableIcon("mc_forum_copy_url_browser");
		copyShareModel.setType(PopupConstant.TOPIC_TYPE_COPY);
		list.add(3, copyShareModel);
		
		TopicDetailShareModel postsOnlyModel = new TopicDetailShareModel();
		postsOnlyModel.setModelName(resource.getString("mc_forum_posts_dialog_by_author"));
		postsOnlyModel.setModelName2(resource.getString("mc_forum_posts_by_all"));
		postsOnlyModel.setDrawableIcon("mc_forum_posts_dialog_by_author");
		postsOnlyModel.setType(PopupConstant.TOPIC_TYPE_POSTS_ONLY);
		list.add(4, postsOnlyModel);
		
		TopicDetailShareModel browserShareModel = new TopicDetailShareModel();
		browserShareModel.setModelName(resource.getString("mc_forum_posts_browser"));
		browserShareModel.setDrawableIcon("mc_forum_posts_browser");
		browserShareModel.setType(PopupConstant.TOPIC_TYPE_BROWSER);
		list.add(5, browserShareModel);
		
		return list;
	}

	/**
	 * Holds one action item: modelName is the default label, modelName2 is the alternate label for
	 * toggling items, drawableIcon is a resource name resolved by MCResource.getDrawable, and type
	 * is a PopupConstant code.
	 */
	public static class TopicDetailShareModel {
		private String modelName;
		private String modelName2;
		private String drawableIcon;
		private int type;
		
		public void setDrawableIcon(String drawableIcon) {
			this.drawableIcon = drawableIcon;
		}

		public String getDrawableIcon() {
			return drawableIcon;
		}
		
		public String getModelName2() {
			return modelName2;
		}

		public void setModelName2(String modelName2) {
			this.modelName2 = modelName2;
		}
		
		public String getModelName() {
			return modelName;
		}

		public void setModelName(String modelName) {
			this.modelName = modelName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
