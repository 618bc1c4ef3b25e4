/*
 * Shows one parent category's child boards in a list and forwards each follow/unfollow tap to its
 * delegate, marked as coming from the child list (isMyFocus false). The owner sets the list and
 * delegate, then calls notifyDataChange to redraw.
 */
package com.brasanix.discuz.module.board.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.module.board.delegate.BoardFocusDelegate;
import com.brasanix.discuz.module.board.fragment.adapter.ChildBoardListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChildBoardFragment3 extends BaseFragment{

	private ListView listView;
	private ChildBoardListAdapter adapter;
	private BoardFocusDelegate boardFocusDelegate;
	protected ConfigComponentModel componentModel1;
	
	public BoardFocusDelegate getBoardFocusDelegate() {
		return boardFocusDelegate;
	}

	public void setBoardFocusDelegate(BoardFocusDelegate boardFocusDelegate) {
		this.boardFocusDelegate = boardFocusDelegate;
	}

	/**
	 * Set by the owner via setBoardLists; the getter creates an empty list on first use so the
	 * adapter is never built on null.
	 */
	private List<BoardChild> boardLists;

	public List<BoardChild> getBoardLists() {
		if(boardLists == null){
			boardLists = new ArrayList<BoardChild>();
		}
		return boardLists;
	}

	public void setBoardLists(List<BoardChild> boardLists) {
		this.boardLists = boardLists;
	}
	
	@Override
	protected String getRootLayoutName() {
		return "board_list_fragment3_child_board";
	}

	@Override
	protected void initViews(View rootView) {
		listView = (ListView)findViewByName(rootView, "child_board_refresh_list");
		if(adapter == null){
			adapter = new ChildBoardListAdapter(getActivity(), getBoardLists(),moduleModel);
		}
		// Today's post counts appear only when settings exist and their flag is non-zero; missing
		// settings hide them.
		boolean isTodayTotalVisible = false;
		if(settingModel != null) {
			if(settingModel.getIsTodayPostCount() == 0) {
				isTodayTotalVisible = false;
			} else {
				isTodayTotalVisible = true;
			}
		}
		adapter.setTodayNumVisibile(isTodayTotalVisible);
		listView.setAdapter(adapter);
	}
		
	@Override
	protected void initActions(View rootView) {
		// The follow tap is passed on only if a delegate is set; otherwise it does nothing.
		adapter.setmFollowClickListener(new ChildBoardListAdapter.FollowClickListener() {
			
			@Override
			public void followClick(BoardChild boardChild, int isFocus) {
				if(boardFocusDelegate != null) {
					boardFocusDelegate.changeBoardData(boardChild, isFocus,false);
				}
			}
		});
	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		super.initDatas(savedInstanceState);
	}
	
	/**
	 * Does nothing before initViews has created the adapter; the list set earlier is picked up
	 * when the adapter is built.
	 */
	public void notifyDataChange(){
		if(adapter != null) {
			adapter.setDatas(boardLists);
			adapter.notifyDataSetChanged();
		}
	}
	

	
}
