/*
 * Feeds an expandable list with two groups of boards, one for boards the user follows and one for
 * recommended boards. changeData rebuilds both groups from a FocusRecommendBoardModel, and every
 * group and child lookup indexes into that two-entry list. Group headers are shown only for a
 * non-empty recommended group. Child rows cache their views in a FocusRecomendViewHolder stored as
 * the row's tag, and they show the same counts and follow button as the flat child adapter. Follow
 * taps go through a login check to an outside FollowClickListener, and row taps open the board's
 * topic list. changeData does not notify the list view itself.
 */
package com.brasanix.discuz.module.board.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.discuz.activity.utils.DZImageLoadUtils;
import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.FocusRecommendBoardModel;
import com.brasanix.discuz.android.service.PostsService;
import com.brasanix.discuz.base.dispatch.ActivityDispatchHelper;
import com.brasanix.discuz.base.helper.LoginHelper;
import com.brasanix.discuz.module.board.fragment.adapter.holder.FocusRecomendViewHolder;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FocusRecomendBoardListAdapter extends BaseExpandableListAdapter {

    /**
     * Holds exactly two entries once changeData has run: index 0 is type 0 and index 1 is type 1,
     * and the group position is the index.
     */
    private List<ParentModel> parentList;
    private LayoutInflater mInflater;
    private MCResource resource;
    private Context mContext;
    private Drawable loadingDrawable;
    public FocusRecomendBoardListAdapter.FollowClickListener mFollowClickListener;
    protected PostsService postsService;
    /**
     * Defaults to true; when false, getChildView hides the today's-posts count on every child it
     * binds.
     */
    protected boolean isTodayNumVisibile = true ;
    protected ConfigComponentModel componentModel;

    public FocusRecomendBoardListAdapter(Context context, FocusRecommendBoardModel boardListParent,
                                         ConfigComponentModel componentModel) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.resource = MCResource.getInstance(mContext);
        this.componentModel = componentModel;
        // Created before changeData runs, because changeData clears this list before filling it.
        parentList = new ArrayList<ParentModel>();
        this.loadingDrawable = DZImageLoadUtils.getBoardImgLoading(mContext, "mc_forum_add_new_img");
        changeData(boardListParent);

    }

    /**
     * Stores the lists the model returns as they are; getChildrenCount and getChild call size()
     * and get() on them directly.
     */
    public void changeData(FocusRecommendBoardModel boardListParent) {
        // Clearing first means repeated calls always leave exactly two groups instead of adding
        // more.
        parentList.clear();
        ParentModel focusParent = new ParentModel();
        focusParent.setType(0);
        focusParent.setChildList(boardListParent.getFocusBoard());
        parentList.add(focusParent);
        ParentModel recommendParent = new ParentModel();
        recommendParent.setType(1);
        recommendParent.setChildList(boardListParent.getRecommendedBoard());
        parentList.add(recommendParent);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return parentList.get(groupPosition).getChildList().size();
    }

    @Override
    public List<BoardChild> getGroup(int groupPosition) {
        return parentList.get(groupPosition).getChildList();
    }

    @Override
    public BoardChild getChild(int groupPosition, int childPosition) {
        return parentList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header view is inflated only when there is no recycled one; otherwise the old view
        // is reused, and the visibility below is set again.
        if (convertView == null) {
            convertView = mInflater.inflate(resource.getLayoutId("board_list_fragment3_recommend_parent"), null);
        }
        convertView.findViewById(resource.getViewId("expand_list_parent_item_guess_text"));
        convertView.findViewById(resource.getViewId("expand_list_parent_item_change_text"));
        View layout = convertView.findViewById(resource.getViewId("parent_board_title_layout"));
        View line = convertView.findViewById(resource.getViewId("line_view"));
        // The title layout and divider show only for the recommended group (type 1) when it holds
        // at least one board. With 3 followed boards and no recommended boards, for example,
        // neither group shows a header.
        if (parentList != null && parentList.get(groupPosition).type == 1 && getGroup(groupPosition).size() != 0) {
            layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final BoardChild boardChild = getChild(groupPosition, childPosition);
        FocusRecomendViewHolder holder = null;
        // The views are looked up only when the row is first inflated and are kept in the tag; a
        // recycled row gets them back from getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(resource.getLayoutId("board_list_fragment3_recommend_child"), null);
            TextView bNameT = (TextView) convertView.findViewById(resource.getViewId("board_name_text"));
            ImageView bLogoImg = (ImageView) convertView.findViewById(resource.getViewId("board_icon_img"));
            TextView bFavNumT = (TextView) convertView.findViewById(resource.getViewId("board_favorite_text"));
            TextView bReplyT = (TextView) convertView.findViewById(resource.getViewId("board_nearest_reply_text"));
            Button bFollowBtn = (Button) convertView.findViewById(resource.getViewId("board_follow_btn"));
            RelativeLayout boardItem = (RelativeLayout) convertView.findViewById(resource.getViewId("focus_board_item_layout"));
            holder = new FocusRecomendViewHolder();
            holder.setBoardNameText(bNameT);
            holder.setBoardImg(bLogoImg);
            holder.setFavNumText(bFavNumT);
            holder.setNearestReplyText(bReplyT);
            holder.setFollowBtn(bFollowBtn);
            holder.setBoardItemLayout(boardItem);
            convertView.setTag(holder);
        } else {
            holder = (FocusRecomendViewHolder) convertView.getTag();
        }

        holder.getBoardNameText().setText(boardChild.getBoardName() + "");
        // Clearing the bitmap first keeps a recycled row from showing the last board's icon while
        // the new one loads.
        holder.getBoardImg().setImageBitmap(null);
        ImageLoader.getInstance().displayImage(boardChild.getBoardImg(), holder.getBoardImg(), DZImageLoadUtils.getHeadIconOptions(loadingDrawable));
        // Same shortening as the flat adapter: any count from 10000 to 10999 is shown as "1w".
        if (boardChild.getFavoriteNum() >= 10000) {
            holder.getFavNumText().setText(getNumsString(boardChild.getFavoriteNum()));
        } else {
            holder.getFavNumText().setText(boardChild.getFavoriteNum() + "");
        }
        if(!isTodayNumVisibile){
            holder.getNearestReplyText().setVisibility(View.GONE);
        }else {
            holder.getNearestReplyText().setVisibility(View.VISIBLE);
            if (boardChild.getTodayPostsNum() >= 10000) {
                holder.getNearestReplyText().setText(getNumsString(boardChild.getTodayPostsNum()));
            } else {
                holder.getNearestReplyText().setText(boardChild.getTodayPostsNum() + "");
            }
        }

        // An isFocus of 1 means followed, so the label offers cancel; the background chosen
        // further down follows the same flag.
        if (boardChild.getIsFocus() == 1) {

            holder.getFollowBtn().setText(resource.getString("mc_forum_dialog_cancel"));
        } else {

            holder.getFollowBtn().setText(resource.getString("mc_forum_user_follow"));
        }
        // The listener is replaced on each bind, so it always holds this row's current boardChild.
        // The callback runs only when the login check passes and a listener is set.
        holder.getFollowBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginHelper.doInterceptor(mContext,null,null)){
                    if (mFollowClickListener != null)
                        mFollowClickListener.followClick(boardChild,boardChild.getIsFocus());
                }
            }
        });

        if (boardChild.getIsFocus() == 1) {
            holder.getFollowBtn().setBackgroundResource(resource.getDrawableId("mc_forum_channel2_cancel"));
        } else {
            holder.getFollowBtn().setBackgroundResource(resource.getDrawableId("mc_forum_channel2_attention"));
        }
        // Opens the topic list for this board, passing componentModel and isCard() through.
        holder.getBoardItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDispatchHelper.startTopicListAtivity(mContext, boardChild, componentModel, isCard());
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Passing null stops follow taps from reaching any callback.
     */
    public void setmFollowClickListener(FocusRecomendBoardListAdapter.FollowClickListener mFollowClickListener) {
        this.mFollowClickListener = mFollowClickListener;

    }

    public FocusRecomendBoardListAdapter.FollowClickListener getmFollowClickListener() {
        return this.mFollowClickListener;
    }

    /**
     * flag is the board's isFocus value at tap time, so 1 means the board is currently followed.
     */
    public interface FollowClickListener {
        public void followClick(BoardChild boardChild, int flag);

    }

    /**
     * Always false here; subclasses may override it to change what the topic-list dispatch
     * receives.
     */
    protected boolean isCard() {
        return false;
    }

    public boolean isTodayNumVisibile() {
        return isTodayNumVisibile;
    }

    /**
     * Takes effect the next time getChildView binds a row.
     */
    public void setTodayNumVisibile(boolean isTodayNumVisibile) {
        this.isTodayNumVisibile = isTodayNumVisibile;
    }

    // 以万为单位显示，保留一位小数
    private String getNumsString(int sum) {
        // For 99999, bigNum is 9 and smallNum is 9999/1000 = 9, giving "9.9w"; for 150000,
        // smallNum is 0, giving "15w".
        int bigNum = sum / 10000;
        int smallNum = (sum - (bigNum * 10000)) / 1000;
        if (smallNum == 0) {
            return bigNum + "w";
        } else {
            return bigNum + "." + smallNum + "w";
        }
    }

    /**
     * Pairs one group's board list with its kind. getGroupView reads the type field directly to
     * decide whether the header shows.
     */
    class ParentModel {
        /**
         * Starts as an empty list, but changeData replaces it with the list taken from the model.
         */
        public List<BoardChild> childList = new ArrayList<BoardChild>();
        /**
         * 0 关注的板块，1 推荐的板块
         */

        public int type;


        public List<BoardChild> getChildList() {
            return childList;
        }

        public void setChildList(List<BoardChild> childList) {
            this.childList = childList;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
