/*
 * Binds each row of a topic list drawn as a social feed: author, gender, title and summary, time,
 * image grid, board name, praise users and a short reply thread under each topic. Announcement
 * items go to the base class layout. Every other item is drawn through a cached holder by
 * getTopicConvertView, which then calls showPraiseView and showReplyView to build clickable styled
 * text. Praising and replying change the TopicModel in place and then redraw the same holder, so
 * the row updates without reloading the list. One MCFastPublishDialog serves all rows, and
 * setReplySendDelegate runs right before each show so the send result lands on the topic and
 * holder that opened it.
 */
package com.brasanix.discuz.module.topic.list.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.discuz.activity.utils.DZFaceUtil;
import com.brasanix.discuz.activity.view.MCFastPublishDialog;
import com.brasanix.discuz.activity.view.MCHeadIcon;
import com.brasanix.discuz.activity.view.MomentsView;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.AnnoModel;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.PostPraiseModel;
import com.brasanix.discuz.android.model.PostReplyModel;
import com.brasanix.discuz.android.model.TopicModel;
import com.brasanix.discuz.base.delegate.DZClickSpan;
import com.brasanix.discuz.base.dispatch.ActivityDispatchHelper;
import com.brasanix.discuz.base.helper.LoginHelper;
import com.brasanix.discuz.base.task.BaseRequestCallback;
import com.brasanix.discuz.base.task.SupportAsyncTask;
import com.brasanix.discuz.module.topic.list.fragment.adapter.holder.TopicListFragmentAdapterHolder;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.android.ui.utils.MCTouchUtil;
import com.brasanix.lowest.base.utils.MCDateUtil;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the feed-style row layout to BaseTopicListFragmentAdapter; the fields below are set once
 * and shared by every row.
 */
public class TopicListCircleFragmentAdapter extends BaseTopicListFragmentAdapter {

    /**
     * A single line model instance reused for every row's showAd call rather than one per row.
     */
    private AdView.LineModel lineModel = new AdView.LineModel();
    /**
     * Pixel width handed to each MomentsView at init; it is computed once because it depends only
     * on the screen.
     */
    protected int                    gridViewWidth;
    /**
     * Shared by all rows; its send delegate is replaced each time it opens, so only the row that
     * opened it last receives the result.
     */
    private MCFastPublishDialog fastPublishDialog;

    public TopicListCircleFragmentAdapter(Context context,
                                          List<TopicModel> topicList,
                                          ConfigComponentModel componentModel,
                                          String adTag) {
        super(context, topicList, componentModel,adTag);
        // The grid width is the screen width less 10, 12, 30 and 42 dp, which is 94 dp in all; on
        // a 720 px wide screen where 1 dp is 2 px that gives 720 - 188 = 532 px.
        gridViewWidth =
                MCPhoneUtil.getDisplayWidth(context) -
                        MCPhoneUtil.dip2px(context, 10) -
                        MCPhoneUtil.dip2px(context, 12) -
                        MCPhoneUtil.dip2px(context, 30) -
                        MCPhoneUtil.dip2px(context, 42);

        // The dialog is built once here with the top menu style and reused for every reply, so no
        // dialog is created while scrolling.
        fastPublishDialog = new MCFastPublishDialog(context,
                MCResource.getInstance(context).getStyleId("mc_forum_dialog_top_menu"));
    }

    @Override
    protected View getTopicConvertView(View convertView, final TopicModel data, final int position) {

        // Announcements use the base class layout and skip all holder binding below, including the
        // ad.
        if (data instanceof AnnoModel) {
            convertView = getAnnoConvertView(convertView, data, true);
        } else {

            final TopicListFragmentAdapterHolder holder;
            // A recycled view is reused only if its tag is this holder type; a view that carries
            // any other tag forces a fresh inflate.
            if (convertView != null && convertView.getTag() instanceof TopicListFragmentAdapterHolder) {
                holder = (TopicListFragmentAdapterHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(
                        resource.getLayoutId("topic_list_circle_item"), null);
                holder = new TopicListFragmentAdapterHolder();
                // View lookups run once per inflated view, and later binds read the views from the
                // holder.
                initMomentsView(convertView, holder);
                convertView.setTag(holder);
            }

            // Each field below is set again on each bind, because a recycled view still shows the
            // previous topic's values.
            holder.getPraiseButton().setVisibility(View.VISIBLE);
            holder.getNameTextView().setText(data.getUserName());

            setGenderText(holder.getGenderImageView(), data.getGender());

            // The title area shows when either part has content and its length limit is above
            // zero; a limit of zero turns that part off.
            if ((titleLength > 0 && !TextUtils.isEmpty(data.getTitle()))
                    || (summaryLength > 0 && !TextUtils.isEmpty(data.getSubject()))) {
                holder.getTitleTextView().setVisibility(View.VISIBLE);
                String title = "";
                String desc = "";

                if (titleLength > 0 && !TextUtils.isEmpty(data.getTitle())) {
                    title = MCStringUtil.subString(data.getTitle(), titleLength);
                }
                if (summaryLength > 0 && !TextUtils.isEmpty(data.getSubject())) {
                    desc = MCStringUtil.subString(data.getSubject(), summaryLength);
                }
                // Without a summary the plain title is shown; with one, a non-empty title is
                // wrapped in brackets in front, so title "Hi" and summary "Body" give "【Hi】Body".
                // setStrToFace then parses the final text so face codes become images.
                if (TextUtils.isEmpty(desc)) {
                    holder.getTitleTextView().setText(title);
                    DZFaceUtil.setStrToFace(holder.getTitleTextView(), title, context);
                } else {
                    holder.getTitleTextView()
                            .setText((TextUtils.isEmpty(title) ? "" : "【" + title
                                    + "】") + desc);
                    DZFaceUtil.setStrToFace(holder.getTitleTextView(), holder.getTitleTextView().getText().toString(), context);
                }
            } else {
                holder.getTitleTextView().setVisibility(View.GONE);
            }
            // A negative reply date is treated as unknown, and the text is blanked so a recycled
            // view does not keep the last row's time.
            if (data.getLastReplyDate() >= 0L)
                holder.getTimeTextView().setText(MCDateUtil.getFormatTimeByWord(
                        resource, data.getLastReplyDate(), "yyyy-MM-dd HH:mm"));
            else
                holder.getTimeTextView().setText("");

            // With no images the grid is cleared, hidden and given reset layout params built with
            // 0, so the row leaves no blank gap.
            if (MCListUtils.isEmpty(data.getImageList())) {
                holder.getMomentsView().removeAllViews();
                holder.getMomentsView().setVisibility(View.GONE);
                holder.getMomentsView().setLayoutParams(
                        holder.getMomentsView().getResetLayoutParams(0));
            } else {
                holder.getMomentsView().setVisibility(View.VISIBLE);
                holder.getMomentsView().updateViews(data.getImageList());
            }

            initCommonView(holder, data);

            // News items hide praise, reply and share and get no new click handlers for them.
            if (!MCStringUtil.isEmpty(data.getSourceType()) && data.getSourceType().equals("news")) {
                holder.getPraiseButton().setVisibility(View.GONE);
                holder.getReplyButton().setVisibility(View.GONE);
                holder.getShareButton().setVisibility(View.GONE);
            } else {
                holder.getPraiseButton().setVisibility(View.VISIBLE);
                holder.getReplyButton().setVisibility(View.VISIBLE);
                holder.getShareButton().setVisibility(View.VISIBLE);

                // A topic already praised (flag 1) shows the selected state and is disabled so it
                // cannot be praised twice.
                if (data.getIsHasRecommendAdd() == 1) {
                    holder.getPraiseButton().setSelected(true);
                    holder.getPraiseButton().setEnabled(false);
                } else {
                    holder.getPraiseButton().setSelected(false);
                    holder.getPraiseButton().setEnabled(true);
                }

                // Handlers are set on each bind so they capture the current topic and holder, not
                // those of the row this view showed before.
                praiseClick(holder, holder.getPraiseTextView(), data);
                replyClick(holder, holder.getReplyButton(), data);
            }
            // Both sections read the topic's lists directly; showPraiseView may already have run
            // showReplyView, and this call draws the reply section the same way.
            showPraiseView(data, holder);
            showReplyView(data, holder);

            // Each small action button gets a touch delegate with a value of 10 so it is easier to
            // tap.
            MCTouchUtil.createTouchDelegate(holder.getPraiseButton(), 10);
            MCTouchUtil.createTouchDelegate(holder.getReplyButton(), 10);
            MCTouchUtil.createTouchDelegate(holder.getShareButton(), 10);

            setOnClickListener(convertView, data);
            // The row ad is placed using this row's position and the shared line model.
            showAd(holder,position,10,14,false,lineModel);

        }
        return convertView;
    }

    /**
     * Builds the praise line as one spannable: an icon, the praise count, then the praisers'
     * names, each tappable to open that user's home page. An empty praise list hides the line
     * instead.
     */
    private void showPraiseView(TopicModel data, TopicListFragmentAdapterHolder holder) {
        if (MCListUtils.isEmpty(data.getZanList())) {
            holder.getPraiseUsersText().setVisibility(View.GONE);
        } else {
            // When the praise line is currently hidden, the reply section is redrawn first; it
            // reads both lists from the topic, so its divider and margin then match a topic that
            // has praises.
            if (holder.getPraiseUsersText().getVisibility() == View.GONE) {
                showReplyView(data, holder);
            }
            int userColor = resource.getColor("mc_forum_zan_username_color");
            int praiseNumColor = resource.getColor("mc_forum_zan_text_color");
            holder.getPraiseUsersText().setVisibility(View.VISIBLE);
            holder.getPraiseUsersText().setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // The icon is an ImageSpan laid over a single space character, sized 16 by 14 dp and
            // aligned to the text baseline.
            SpannableString iconSS = new SpannableString(" ");
            Drawable d = resource.getDrawable("mc_forum_ico79");
            d.setBounds(0, 0, MCPhoneUtil.dip2px(context, 16), MCPhoneUtil.dip2px(context, 14));
            ImageSpan is = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            iconSS.setSpan(is, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(iconSS);

            // The count is padded with one space before and two after and colored, so 3 praises
            // give " 3  ".
            SpannableString praiseNum = new SpannableString(" " + data.getRecommendAdd() + "  ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(praiseNumColor);
            praiseNum.setSpan(colorSpan, 0, praiseNum.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(praiseNum);
            for (int i = 0; i < data.getZanList().size(); i++) {
                final PostPraiseModel praise = data.getZanList().get(i);
                SpannableString spannableString = new SpannableString(
                        praise.getUserName());
                spannableString.setSpan(new DZClickSpan<>(praise, new DZClickSpan.ClickSpanListener<PostPraiseModel>() {

                    @Override
                    public void onClick(View widget, PostPraiseModel t) {
                        ActivityDispatchHelper.startUserHomeActivity(context, t.getUserId());
                    }

                }), 0, praise.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(userColor), 0, praise.getUserName()
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableString);

                // Names are joined with a comma and two spaces, none after the last; with names A
                // and B the line reads the icon, then " 3  A,  B".
                if (data.getZanList().size() > 1 && i != data.getZanList().size() - 1) {
                    ssb.append(",  ");
                }
            }
            holder.getPraiseUsersText().setText(ssb);
        }
    }

    /**
     * Shows or hides the reply list and the divider above it, builds one line per reply with
     * tappable names and text, and toggles the "all replies" link.
     */
    private void showReplyView(final TopicModel data, final TopicListFragmentAdapterHolder holder) {
        // Divider and margin depend on both lists: replies alone give a 10 dp top margin and no
        // divider, while replies plus praises give the divider and no margin, since the praise
        // line sits directly above.
        if (MCListUtils.isEmpty(data.getReplyList())) {
            holder.getPraiseUsersLine().setVisibility(View.GONE);
            holder.getReplyTextView().setVisibility(View.GONE);
        } else if (MCListUtils.isEmpty(data.getZanList()) && !MCListUtils.isEmpty(data.getReplyList())) {
            holder.getPraiseUsersLine().setVisibility(View.GONE);
            holder.getReplyTextView().setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder
                    .getReplyTextView().getLayoutParams();
            // The margin is changed on the view's existing layout params, which must be
            // RelativeLayout params for this cast to succeed.
            lp.topMargin = MCPhoneUtil.dip2px(context, 10);
        } else if (!MCListUtils.isEmpty(data.getZanList()) && !MCListUtils.isEmpty(data.getReplyList())) {
            holder.getPraiseUsersLine().setVisibility(View.VISIBLE);
            holder.getReplyTextView().setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder
                    .getReplyTextView().getLayoutParams();
            lp.topMargin = MCPhoneUtil.dip2px(context, 0);
        } else {
            holder.getPraiseUsersLine().setVisibility(View.GONE);
            holder.getReplyTextView().setVisibility(View.GONE);
        }

        // The text is rebuilt only when the reply view is visible; a hidden view keeps its old
        // text.
        if (holder.getReplyTextView().getVisibility() == View.VISIBLE) {

            holder.getReplyTextView().setMovementMethod(LinkMovementMethod.getInstance());
            int userColor = resource.getColor("mc_forum_zan_username_color");
            int textColor = resource.getColor("mc_forum_zan_text_color");
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (int i = 0; i < data.getReplyList().size(); i++) {
                PostReplyModel replyModel = data.getReplyList().get(i);
                // A plain reply reads "name: text"; the click span covers only the name, while the
                // color also covers the colon.
                if (replyModel.getQouteModel() == null) {
                    SpannableString spannableString = new SpannableString(replyModel.getUserName()
                            + ": ");
                    spannableString.setSpan(new DZClickSpan<>(replyModel, new DZClickSpan.ClickSpanListener<PostReplyModel>() {
                        @Override
                        public void onClick(View widget, PostReplyModel t) {
                            ActivityDispatchHelper.startUserHomeActivity(context, t.getUid());
                        }
                    }), 0, replyModel.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(userColor), 0, (replyModel
                            .getUserName() + ": ").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableString);
                } else {
                    // A quoting reply reads "name, reply word, quotedName: text", with both names
                    // tappable and colored; the word between them comes from a string resource and
                    // is not clickable.
                    SpannableString spannableString = new SpannableString(""
                            + replyModel.getUserName());
                    spannableString.setSpan(new DZClickSpan<>(replyModel, new DZClickSpan.ClickSpanListener<PostReplyModel>() {
                        @Override
                        public void onClick(View widget, PostReplyModel t) {
                            ActivityDispatchHelper.startUserHomeActivity(context, t.getUid());
                        }
                    }), 0, replyModel.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(userColor), 0, (""
                            + replyModel.getUserName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableString);
                    SpannableString spannableReplyString = new SpannableString(" "
                            + resource.getString("mc_forum_circle_qoute_reply_text") + " ");
                    ssb.append(spannableReplyString);

                    SpannableString spannableQouteString = new SpannableString(replyModel
                            .getQouteModel().getUserName() + ": ");
                    spannableQouteString.setSpan(new DZClickSpan<>(replyModel.getQouteModel(), new DZClickSpan.ClickSpanListener<PostReplyModel>() {
                        @Override
                        public void onClick(View widget, PostReplyModel t) {
                            ActivityDispatchHelper.startUserHomeActivity(context, t.getUid());
                        }
                    }), 0, replyModel.getQouteModel().getUserName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableQouteString.setSpan(
                            new ForegroundColorSpan(userColor), 0, (replyModel.getQouteModel()
                                    .getUserName() + ": ").length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableQouteString);
                }
                // The reply body is converted for faces and colored, then made tappable: a tap
                // points the send delegate at this topic and holder and opens the shared dialog to
                // answer that reply.
                SpannableString spannableString2 = DZFaceUtil.getStrToFace(
                        replyModel.getText(), textColor, context);
                spannableString2.setSpan(new DZClickSpan<>(replyModel, new DZClickSpan.ClickSpanListener<PostReplyModel>() {
                    @Override
                    public void onClick(View widget, PostReplyModel t) {
                        setReplySendDelegate(data,holder);

                        fastPublishDialog.show(data, t);
                    }
                }), 0, replyModel.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableString2);
                // Entries are separated by newlines, with none after the last.
                if (i != data.getReplyList().size() - 1) {
                    ssb.append("\n");
                }
            }
            holder.getReplyTextView().setText(ssb);
        }

        // The "all replies (N)" link shows only when the list holds exactly 6 entries and the
        // topic has more than 6 in total; 6 listed of 20 shows the label followed by "(20)", while
        // 5 listed or 6 of 6 hide it.
        if (!MCListUtils.isEmpty(data.getReplyList())
                && data.getReplyList().size() == 6
                && data.getReplies() > 6) {
            holder.getPostsAllBox().setVisibility(View.VISIBLE);
            String str = resource.getString("mc_forum_circle_all_reply_text")
                    + "(" + data.getReplies()
                    + ")";
            holder.getPostsAllText().setText(str);
        } else {
            holder.getPostsAllBox().setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view of a freshly inflated row once and stores it in the holder; the
     * image grid is initialised with the computed width and two 5 dp values.
     */
    private void initMomentsView(View convertView, TopicListFragmentAdapterHolder holder) {
        holder.setHeadImageView((ImageView) findViewByName(convertView, "user_icon_img"));
        holder.setNameTextView((TextView) findViewByName(convertView, "user_name_text"));
        holder.setMomentsView((MomentsView) findViewByName(convertView, "topic_moments_view"));
        holder.getMomentsView().init(gridViewWidth,
                MCPhoneUtil.dip2px(context, 5), MCPhoneUtil.dip2px(context, 5));
        holder.setTimeTextView((TextView) findViewByName(convertView, "topic_time_text"));
        holder.setReplyButton((ImageButton) findViewByName(convertView, "topic_reply_btn"));
        holder.setShareButton((ImageButton) findViewByName(convertView, "topic_share_btn"));
        holder.setPraiseButton((ImageButton) findViewByName(convertView, "topic_praise_btn"));
        holder.setGenderImageView((ImageView) findViewByName(convertView, "user_gender_text"));
        holder.setTitleTextView((TextView) findViewByName(convertView, "topic_title_text"));
        holder.setAdView((AdView) convertView.findViewById(resource.getViewId("adView")));
        holder.setBoardNameTextView((TextView) convertView.findViewById(resource.getViewId("mc_forum_topic_item_board_name")));
        holder.setBoardNameFromTextView((TextView) convertView.findViewById(resource.getViewId("mc_forum_from_text")));
        holder.setPraiseUsersText((TextView) convertView.findViewById(resource.getViewId("posts_praise_users_text")));
        holder.setPraiseUsersLine((ImageView) convertView.findViewById(resource.getViewId("posts_praise_users_line")));
        holder.setReplyTextView((TextView) convertView.findViewById(resource.getViewId("posts_reply_text")));
        holder.setPostsAllBox((LinearLayout) convertView.findViewById(resource.getViewId("posts_all_box")));
        holder.setPostsAllText((TextView) convertView.findViewById(resource.getViewId("posts_all_text")));
    }


    /**
     * Fills the avatar and the board name for a topic row.
     */
    protected void initCommonView(TopicListFragmentAdapterHolder holder, TopicModel data) {
        // The default head icon is set first so a recycled row shows no old avatar while the new
        // one loads.
        holder.getHeadImageView().setImageDrawable(MCHeadIcon.getHeadIconDrawable(context));
        holder.getHeadImageView().setBackgroundDrawable(null);
        displayThumbnailImage(true, data.getIcon(), holder.getHeadImageView());

        // Board name views are hidden first and shown only when the topic has a board name, the
        // list is configured to show it, and the list is a portal or has forum id 0.
        holder.getBoardNameTextView().setVisibility(View.GONE);
        holder.getBoardNameFromTextView().setVisibility(View.GONE);
        if (!MCStringUtil.isEmpty(data.getBoardName()) && componentModel.isListBoardNameState() && (componentModel.isPortal() || componentModel.getForumId() == 0)) {
            holder.getBoardNameFromTextView().setVisibility(View.VISIBLE);
            holder.getBoardNameTextView().setVisibility(View.VISIBLE);
            // A leading space separates the board name from the label before it.
            holder.getBoardNameTextView().setText(" " + data.getBoardName());
        }
    }


    /**
     * After the login check passes, plays the praise animation and sends the request. When the
     * server accepts the praise, it marks the topic praised, increments the count and puts the
     * current user first in the praise list.
     */
    protected void praiseClick(TopicListFragmentAdapterHolder holder, TextView textView,
                               final TopicModel data) {
        // The click handler captures this holder and topic, so a later success redraws through
        // them.
        final View btnView = holder.getPraiseButton();
        btnView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Nothing happens unless the login interceptor returns true.
                if (LoginHelper.doInterceptor(context, null, null)) {
                    btnView.startAnimation(AnimationUtils.loadAnimation(context
                                    .getApplicationContext(),
                            resource.getAnimId("dianzan_anim")));
                    // The request carries the topic id, 0L and the type "topic"; only a result
                    // code of 1 is treated as success.
                    SupportAsyncTask supportAsyncTask = new SupportAsyncTask(
                            context, data.getTopicId(), 0L, "topic",
                            new BaseRequestCallback<BaseResultModel<Object>>() {

                                public void onPreExecute() {

                                }

                                public void onPostExecute(BaseResultModel<Object> result) {
                                    if (data != null && result.getRs() == 1) {

                                        // Flag, count and list are updated on the model itself so
                                        // later binds of this topic also show the praised state.
                                        data.setIsHasRecommendAdd(1);
                                        btnView.setSelected(true);
                                        btnView.setEnabled(false);

                                        data.setRecommendAdd(data
                                                .getRecommendAdd() + 1);
                                        // A missing or empty list is replaced with a new one
                                        // before the current user's entry goes in at index 0, so
                                        // the newest praiser shows first.
                                        if (MCListUtils.isEmpty(data.getZanList())) {
                                            data.setZanList(new ArrayList<PostPraiseModel>());
                                        }
                                        PostPraiseModel praiseModel = new PostPraiseModel();
                                        praiseModel.setUserId(SharedPreferencesDB
                                                .getInstance(context).getUserId());
                                        praiseModel.setUserName(SharedPreferencesDB
                                                .getInstance(context).getNickName());
                                        data.getZanList().add(0, praiseModel);

                                        showPraiseView(data, holder);
                                    }
                                }

                            });
                    supportAsyncTask.execute();
                }
            }

        });

    }

    /**
     * Does nothing; the holder overload below calls it first and then sets the actual listener.
     */
    @Override
    protected void replyClick(View view, final TopicModel data) {
    }

    /**
     * Sets the reply button handler: after login it points the shared dialog's delegate at this
     * topic and holder, then opens the dialog with no quoted reply.
     */
    protected void replyClick(final TopicListFragmentAdapterHolder holder,View view, final TopicModel data) {

        // With a null view no listener is set.
        if (view != null) {
            replyClick(holder.getReplyButton(),data);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (LoginHelper.doInterceptor(context, null, null)) {
                        setReplySendDelegate(data,holder);

                        fastPublishDialog.show(data, null);
                        // The topic's draft is set to an empty string right after the dialog
                        // opens.
                        data.setTempContent("");
                    }
                }
            });
        }
    }

    /**
     * Installs the shared dialog's completion callback for one topic and holder; it closes the
     * dialog, updates the reply list by result code and redraws the reply section.
     */
    private void setReplySendDelegate(final TopicModel data, final TopicListFragmentAdapterHolder holder) {
        fastPublishDialog.setOnSendDelegate(new MCFastPublishDialog.OnSendDelegate() {
            @Override
            public void complete(int isSuccess, String content, PostReplyModel qouteModel) {
                if (fastPublishDialog.isShowing())
                    fastPublishDialog.dismiss();
                // The list is created if missing so the code below can add or remove at index 0.
                if (MCListUtils.isEmpty(data.getReplyList())) {
                    data.setReplyList(new ArrayList<PostReplyModel>());
                }

                // Code 1 puts a reply built from the sent text, the stored user id and nickname
                // and the quoted reply at index 0. Code 0 removes the entry at index 0. Any other
                // code leaves the list unchanged.
                if (isSuccess == 1) {
                    PostReplyModel replyModel = new PostReplyModel();
                    replyModel.setText(content);
                    replyModel.setUid(SharedPreferencesDB
                            .getInstance(context).getUserId());
                    replyModel.setUserName(SharedPreferencesDB
                            .getInstance(context).getNickName());
                    replyModel.setQouteModel(qouteModel);
                    data.getReplyList().add(0, replyModel);
                    // The draft is cleared or stored only for direct replies, never for answers to
                    // a quoted reply; codes 0 and others keep the sent text as the draft.
                    if (qouteModel == null) {
                        data.setTempContent(null);
                    }
                } else if (isSuccess == 0) {
                    if (qouteModel == null) {
                        data.setTempContent(content);
                    }
                    data.getReplyList().remove(0);
                } else {
                    if (qouteModel == null) {
                        data.setTempContent(content);
                    }
                }
                // Redraws only this holder's reply section; the praise line is left as it is.
                showReplyView(data, holder);
            }
        });
    }
}
