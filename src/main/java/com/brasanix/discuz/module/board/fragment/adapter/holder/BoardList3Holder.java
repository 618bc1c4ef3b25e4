/*
 * Stores references to the views of one board list item. Each private field has a matching setter
 * that only assigns it and a getter that only returns it, so every field is null until its setter
 * runs. Nothing here checks for null or for the type of view passed in.
 */
package com.brasanix.discuz.module.board.fragment.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BoardList3Holder {
    private RelativeLayout boardItemLayout;
    private RelativeLayout guessLayout;
    private TextView changeBoardText;
    private Button followButton;
    private TextView boardName;
    private TextView boardFavoriteText;
    private TextView postsTotalNum;
    private TextView parentName;
    /**
     * Kept as a plain View, so any view type may be stored here.
     */
    private View loadDataFialImgView;
    /**
     * Typed as ImageView, unlike the field above, so only an ImageView or a subclass can be stored
     * here.
     */
    private ImageView boardImg;

    public RelativeLayout getBoardItemLayout() {
        return boardItemLayout;
    }

    public void setBoardItemLayout(RelativeLayout boardItemLayout) {
        this.boardItemLayout = boardItemLayout;
    }

    public View getLoadDataFialImgView() {
        return loadDataFialImgView;
    }

    /**
     * Any View is accepted, so a caller that reads it back through getLoadDataFialImgView must
     * cast it before using methods of a narrower view type.
     */
    public void setLoadDataFialImgView(View loadDataFialImgView) {
        this.loadDataFialImgView = loadDataFialImgView;
    }

    public RelativeLayout getGuessLayout() {
        return guessLayout;
    }

    public void setGuessLayout(RelativeLayout guessLayout) {
        this.guessLayout = guessLayout;
    }

    public TextView getChangeBoardText() {
        return changeBoardText;
    }

    public void setChangeBoardText(TextView changeBoardText) {
        this.changeBoardText = changeBoardText;
    }

    public Button getFollowButton() {
        return followButton;
    }

    public void setFollowButton(Button followButton) {
        this.followButton = followButton;
    }

    public TextView getBoardName() {
        return boardName;
    }

    public void setBoardName(TextView boardName) {
        this.boardName = boardName;
    }

    public TextView getBoardFavoriteText() {
        return boardFavoriteText;
    }

    public void setBoardFavoriteText(TextView boardFavoriteText) {
        this.boardFavoriteText = boardFavoriteText;
    }

    public TextView getPostsTotalNum() {
        return postsTotalNum;
    }

    public void setPostsTotalNum(TextView postsTotalNum) {
        this.postsTotalNum = postsTotalNum;
    }

    public void setParentName(TextView parentName) {
        this.parentName = parentName;
    }

    public TextView getParentName() {
        return parentName;
    }

    public ImageView getBoardImg() {
        return boardImg;
    }

    public void setBoardImg(ImageView boardImg) {
        this.boardImg = boardImg;
    }

}
