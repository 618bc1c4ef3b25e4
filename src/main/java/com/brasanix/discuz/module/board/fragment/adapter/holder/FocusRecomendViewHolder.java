/*
 * Holds the views of one focus or recommended board row: the item layout, guess and change texts,
 * board image, name, favorite count, nearest reply text and follow button. Each field is null
 * until set, and its accessors only assign or return it.
 */
package com.brasanix.discuz.module.board.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FocusRecomendViewHolder {

    /**
     * The fields have no access modifier, so classes in this package can read or write them
     * directly and bypass the getters and setters.
     */
    RelativeLayout boardItemLayout;
    TextView guessTextView;
    TextView changeTextView;
    ImageView boardImg;
    TextView boardNameText;
    TextView favNumText;
    TextView nearestReplyText;
    Button followBtn;

    public RelativeLayout getBoardItemLayout() {
        return boardItemLayout;
    }

    public void setBoardItemLayout(RelativeLayout boardItemLayout) {
        this.boardItemLayout = boardItemLayout;
    }

    public TextView getGuessTextView() {
        return guessTextView;
    }

    public void setGuessTextView(TextView guessTextView) {
        this.guessTextView = guessTextView;
    }

    public TextView getChangeTextView() {
        return changeTextView;
    }

    public void setChangeTextView(TextView changeTextView) {
        this.changeTextView = changeTextView;
    }

    public ImageView getBoardImg() {
        return boardImg;
    }

    public void setBoardImg(ImageView boardImg) {
        this.boardImg = boardImg;
    }

    public TextView getBoardNameText() {
        return boardNameText;
    }

    public void setBoardNameText(TextView boardNameText) {
        this.boardNameText = boardNameText;
    }

    public TextView getFavNumText() {
        return favNumText;
    }

    public void setFavNumText(TextView favNumText) {
        this.favNumText = favNumText;
    }

    public TextView getNearestReplyText() {
        return nearestReplyText;
    }

    public void setNearestReplyText(TextView nearestReplyText) {
        this.nearestReplyText = nearestReplyText;
    }

    public Button getFollowBtn() {
        return followBtn;
    }

    public void setFollowBtn(Button followBtn) {
        this.followBtn = followBtn;
    }

}
