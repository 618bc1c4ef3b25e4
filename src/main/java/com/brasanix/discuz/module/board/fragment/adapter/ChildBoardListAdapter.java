/*
 * Binds board rows that show an icon, a name, a favorite count, an optional count of today's posts
 * and a follow or cancel button. Counts of 10000 or more are shortened by getNumsString. A tap on
 * the follow button goes through a login check and then to an outside FollowClickListener; this
 * adapter does not change the focus state itself. A tap on the row opens the board's topic list,
 * passing componentModel and isCard(). The resource helper and the loading drawable are resolved
 * once, in the constructor, and reused on every bind.
 */
package com.brasanix.discuz.module.board.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.discuz.activity.utils.DZImageLoadUtils;
import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.base.adapter.BaseListAdatper;
import com.brasanix.discuz.base.dispatch.ActivityDispatchHelper;
import com.brasanix.discuz.base.helper.LoginHelper;
import com.brasanix.discuz.module.board.fragment.adapter.holder.BoardList3Holder;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChildBoardListAdapter extends BaseListAdatper<BoardChild, BoardList3Holder>{
    /**
     * Passed unchanged to the topic-list dispatch when a row is tapped.
     */
    protected ConfigComponentModel componentModel;
    private Context mContext;
    private Drawable loadingDrawable;
    public FollowClickListener mFollowClickListener;
    /**
     * Defaults to true; when false, every row bound afterwards hides the today's-posts count.
     */
    protected boolean isTodayNumVisibile = true;
    public ChildBoardListAdapter(Context context, List<BoardChild> boardLists, ConfigComponentModel componentModel) {
        super(context, boardLists);
        mContext = context;
        // Fills the inherited resource field, which the follow button's label and background
        // lookups depend on.
        this.resource = MCResource.getInstance(mContext);
        // Resolved once and reused as the placeholder for every board icon load.
        this.loadingDrawable = DZImageLoadUtils.getBoardImgLoading(mContext, "mc_forum_add_new_img");
        this.componentModel = componentModel;
    }

    @Override
    protected void initViews(View v, BoardList3Holder holder) {
        holder.setBoardImg((ImageView) findViewByName(v, "board_icon_img"));
        holder.setBoardName((TextView)findViewByName(v, "board_name_text"));
        holder.setPostsTotalNum((TextView) findViewByName(v, "board_nearest_reply_text"));
        holder.setBoardFavoriteText((TextView) findViewByName(v, "board_favorite_text"));
        holder.setFollowButton((Button) findViewByName(v, "board_follow_btn"));
        holder.setBoardItemLayout((RelativeLayout) findViewByName(v, "board_info_layout"));

    }

    @Override
    protected void initViewDatas(BoardList3Holder holder, final BoardChild data, int position) {
        // A null item or one without a name hides the row's views instead of binding it; a valid
        // item shows them again, as the row may be reused.
        if (data!= null && data.getBoardName() != null) {
            holder.getBoardImg().setVisibility(View.VISIBLE);
            holder.getBoardName().setVisibility(View.VISIBLE);
            holder.getFollowButton().setVisibility(View.VISIBLE);
            holder.getBoardFavoriteText().setVisibility(View.VISIBLE);

            holder.getBoardName().setText(data.getBoardName());
            ImageLoader.getInstance().displayImage(data.getBoardImg(), holder.getBoardImg(), DZImageLoadUtils.getHeadIconOptions(loadingDrawable));
            // Counts from 10000 up are shortened, so 25000 is shown as "2.5w"; smaller counts are
            // shown in full.
            if (data.getFavoriteNum() >= 10000) {
                holder.getBoardFavoriteText().setText(getNumsString(data.getFavoriteNum()));
            } else {
                holder.getBoardFavoriteText().setText(data.getFavoriteNum() + "");
            }
            if(!isTodayNumVisibile){
                holder.getPostsTotalNum().setVisibility(View.GONE);
            }else {
                holder.getPostsTotalNum().setVisibility(View.VISIBLE);
                if (data.getTodayPostsNum() >= 10000) {
                    holder.getPostsTotalNum().setText(getNumsString(data.getTodayPostsNum()));
                } else {
                    holder.getPostsTotalNum().setText(data.getTodayPostsNum() + "");
                }
            }
            // An isFocus of 1 means the board is followed, so the button offers cancel; any other
            // value offers follow.
            if (data.getIsFocus() == 1){
                holder.getFollowButton().setText(resource.getString("mc_forum_dialog_cancel"));
            }else {
                holder.getFollowButton().setText(resource.getString("mc_forum_user_follow"));
            }
            if (data.getIsFocus() == 1){
                holder.getFollowButton().setBackgroundResource(resource.getDrawableId("mc_forum_channel2_cancel"));
            }else {
                holder.getFollowButton().setBackgroundResource(resource.getDrawableId("mc_forum_channel2_attention"));
            }

        }else {
            // BoardList3Holder is also used for parent rows, but this adapter's initViews never
            // sets parentName, so it can be null here and is checked first.
            holder.getBoardImg().setVisibility(View.GONE);
            holder.getBoardName().setVisibility(View.GONE);
            holder.getFollowButton().setVisibility(View.GONE);
            if (holder.getParentName() != null) {
                holder.getParentName().setVisibility(View.GONE);
            }
            holder.getPostsTotalNum().setVisibility(View.GONE);
            holder.getBoardFavoriteText().setVisibility(View.GONE);
        }

        // The listener is set again on each bind, so a recycled row acts on its current item. The
        // callback fires only when LoginHelper.doInterceptor returns true and a listener has been
        // set, and it gets the item's focus flag at tap time.
        holder.getFollowButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.doInterceptor(mContext, null, null)){
                    if (mFollowClickListener != null)
                        mFollowClickListener.followClick(data,data.getIsFocus());
                }
            }
        });
        holder.getBoardItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCard() is passed through, so a subclass that overrides it changes what the
                // dispatch is told.
                ActivityDispatchHelper.startTopicListAtivity(mContext, data, componentModel, isCard());
            }
        });


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);

    }

    @Override
    protected String getLayoutName() {
        return "board_list_fragment3_child_follow_item";
    }

    @Override
    protected BoardList3Holder instanceHolder() {
        return new BoardList3Holder();
    }


    /**
     * Passing null stops follow taps from reaching any callback; the login check still runs.
     */
    public void setmFollowClickListener(FollowClickListener mFollowClickListener) {
        this.mFollowClickListener = mFollowClickListener;

    }

    public FollowClickListener getmFollowClickListener(){
        return this.mFollowClickListener;
    }

    /**
     * flag is the board's isFocus value at the moment of the tap, so 1 means the user is asking to
     * unfollow.
     */
    public interface FollowClickListener{
        public void followClick(BoardChild boardChild, int flag);

    }
    /**
     * Always false here; subclasses may override it to change the value passed to the topic-list
     * dispatch.
     */
    protected boolean isCard() {
        return false;
    }
    public boolean isTodayNumVisibile() {
        return isTodayNumVisibile;
    }

    /**
     * Rows already on screen keep their state until they are bound again.
     */
    public void setTodayNumVisibile(boolean isTodayNumVisibile) {
        this.isTodayNumVisibile = isTodayNumVisibile;
    }
    // 以万为单位显示，保留一位小数
    private String getNumsString (int sum) {
        // Truncates rather than rounds. For 12345, bigNum is 1 and smallNum is 2345/1000 = 2,
        // giving "1.2w"; for 20500, smallNum is 500/1000 = 0, so the decimal is dropped and the
        // result is "2w".
        int bigNum = sum/10000;
        int smallNum = (sum - (bigNum*10000))/1000;
        if (smallNum == 0) {
            return bigNum + "w" ;
        } else {
            return bigNum + "." + smallNum + "w";
        }
    }
}
