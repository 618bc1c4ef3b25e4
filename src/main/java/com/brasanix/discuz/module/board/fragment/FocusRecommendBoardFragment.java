/*
 * Shows the followed and recommended boards as an expandable list whose groups are all kept
 * expanded. Each follow/unfollow tap goes to the delegate marked as coming from this pane
 * (isMyFocus true). The owner replaces the model with setModel and then calls notifyDataChange to
 * redraw and re-expand.
 */
package com.brasanix.discuz.module.board.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.FocusRecommendBoardModel;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.module.board.delegate.BoardFocusDelegate;
import com.brasanix.discuz.module.board.fragment.adapter.FocusRecomendBoardListAdapter;

public class FocusRecommendBoardFragment extends BaseFragment{

	private FocusRecomendBoardListAdapter adapter;
	private ExpandableListView listView;
	private FocusRecommendBoardModel model;
	private BoardFocusDelegate boardFocusDelegate;
	
	public BoardFocusDelegate getBoardFocusDelegate() {
		return boardFocusDelegate;
	}

	public void setBoardFocusDelegate(BoardFocusDelegate boardFocusDelegate) {
		this.boardFocusDelegate = boardFocusDelegate;
	}

	
	@Override
	protected String getRootLayoutName() {
		return "board_list_fragment3_recommend";
	}

	@Override
	protected void initViews(View rootView) {
		listView = (ExpandableListView)findViewByName(rootView, "recommond_board_list");
		if(adapter == null){
			// getModel supplies an empty model if none was set, so the adapter can be built before
			// any data arrives.
			adapter = new FocusRecomendBoardListAdapter(getActivity(), getModel(),moduleModel);
		}

		// Today's post counts appear only when settings exist and their flag is non-zero.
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
		listView.setGroupIndicator(null);
		// Right after setAdapter all groups are collapsed, so the list count equals the group
		// count and every group gets expanded.
		int groupCount = listView.getCount();
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
		adapter.setmFollowClickListener(new FocusRecomendBoardListAdapter.FollowClickListener() {
			
			@Override
			public void followClick(BoardChild boardChild, int isFocus) {
				if(boardFocusDelegate != null) {
					boardFocusDelegate.changeBoardData(boardChild, isFocus,true);
				}
			}
		});
		// Returning true consumes group clicks, so groups can never be collapsed by the user.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
	}
		
	@Override
	protected void initActions(View rootView) {
	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		super.initDatas(savedInstanceState);
	}

	public FocusRecommendBoardModel getModel() {
		if(model == null) {
			model = new FocusRecommendBoardModel();
		}
		return model;
	}

	public void setModel(FocusRecommendBoardModel model) {
		this.model = model;
	}

	/**
	 * Called after setModel; the groups are expanded again because a new data set may contain
	 * groups that were not expanded before.
	 */
	public void notifyDataChange(){
		if(adapter != null) {
			adapter.changeData(model);
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
			int groupCount = adapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				listView.expandGroup(i);
			}
		}
	}
	
	
}
