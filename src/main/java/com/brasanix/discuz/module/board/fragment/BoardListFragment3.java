/*
 * Runs a two-pane board browser: a narrow left list of parent categories and a right container
 * holding a recommended/followed-boards pane and a child-board pane, where showing one hides the
 * other. On first creation a delayed background task fetches both the followed/recommended data
 * and the parent categories. It inserts a synthetic "my follow" entry at index 0 and fills a
 * shared BoardDataModel that is also kept across instance-state saves. Tapping index 0 re-fetches
 * the recommended data, and tapping any other index shows that parent's children. Both panes
 * report follow taps back through changeBoardData, which runs a favorite task and then refreshes
 * the pane that started it.
 */
package com.brasanix.discuz.module.board.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.BoardModel;
import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.discuz.android.model.FocusRecommendBoardModel;
import com.brasanix.discuz.android.service.BoardService;
import com.brasanix.discuz.android.service.PostsService;
import com.brasanix.discuz.android.service.impl.BoardServiceImpl;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.module.board.delegate.BoardFocusDelegate;
import com.brasanix.discuz.module.board.fragment.adapter.BoardListAdapter3Parent;
import com.brasanix.discuz.module.board.model.BoardDataModel;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.util.List;

/**
 * Acts as the BoardFocusDelegate for both right-hand fragments it creates, so follow taps from
 * either pane arrive in changeBoardData.
 */
public class BoardListFragment3 extends BaseFragment implements BoardFocusDelegate {
	
	private ProgressBar mcProgressBar;
	private RelativeLayout listLayout;
	private View lineView;
	private LinearLayout dataShowLayout;
	private TextView statusText;
	private FrameLayout statusBox, childBoardBox;
	private View failedIcon;
	
	protected BoardService boardService;
	protected PostsService postsService;
	
	protected BaseResultModel<BoardModel> boardData;
	
	protected BoardListAdapter3Parent parentAdapter;
	protected ListView parentListView = null;
	private ChildBoardFragment3 childBoardFragment;
	private FocusRecommendBoardFragment focusRecommendFragment;
	
	/**
	 * Single source of truth for the parent list, the selected index (itemLocationTag) and the
	 * recommended model; the parent adapter and the click handler read this same instance, and it
	 * is what onSaveInstanceState serializes.
	 */
	private BoardDataModel dataModel;
	/**
	 * Defaults to -1 when there is no module model; a forum id of 0 is mapped to the same -1.
	 */
	protected long fid = -1;
	
	/**
	 * Passed as the fourth favorite-task argument when the tap came from the recommended pane, so
	 * onPostExecute knows to reload that pane instead of the child list.
	 */
	private String REQ_RECOMEND_BOARD_LIST="boardRecomendList";
	/**
	 * Request type handed to getBoardChildList to fetch the followed/recommended data.
	 */
	private String REC_TEXT = "rec";
	
	/**
	 * Read from the "position" argument and only written to the log in this class.
	 */
	private int currentPosition=-1;//当前view在右边所在的位置

	@Override
	protected String getRootLayoutName() {
		return "board_list_fragment3";
	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		super.initDatas(savedInstanceState);
		currentPosition=getBundle().getInt("position");
		MCLogUtil.e(TAG, "===initDatas()"+currentPosition);
		
		boardService = new BoardServiceImpl(activity);
		postsService = new PostsServiceImpl(activity);
		
		dataModel = new BoardDataModel();
		if(moduleModel != null) {
			fid = moduleModel.getForumId();
			if(fid == 0){
				fid = -1;
			}
		}
		// A restored model replaces the fresh one; if its parent list is non-empty, initViews
		// shows it directly instead of leaving the data layout hidden.
		if(savedInstanceState!=null){
			dataModel=(BoardDataModel)savedInstanceState.getSerializable("tempData");
		}
		
	}

	@Override
	protected void initViews(View rootView) {
		
		listLayout=(RelativeLayout)findViewByName(rootView, "board_listview_layout");
		lineView = findViewByName(rootView, "list_view_right_line");
		parentListView=(ListView)findViewByName(rootView, "parent_board_refresh_list");
		childBoardBox=(FrameLayout)findViewByName(rootView, "child_board_layout");
		dataShowLayout=(LinearLayout)findViewByName(rootView, "data_show_layout");
		statusBox=(FrameLayout)findViewByName(rootView, "status_layout");
		failedIcon=findViewByName(rootView, "failed_icon");
		statusText=(TextView)findViewByName(rootView, "status_text");
		mcProgressBar = (ProgressBar)findViewByName(rootView, "mc_forum_web_progressbar");
		
		// Left list width is 84/320 of the screen; on a 720 px wide display that is 720*84/320 =
		// 189 px.
		ViewGroup.LayoutParams lp=listLayout.getLayoutParams();
		int screenWidth=MCPhoneUtil.getDisplayWidth(getActivity());
		lp.width=(screenWidth*84)/320;
		listLayout.setLayoutParams(lp);
		
		if(parentAdapter==null){
			// The adapter is built on the parent-list instance owned by dataModel, which is why
			// showParentBoardFragment fills that list in place instead of replacing it.
			parentAdapter=new BoardListAdapter3Parent(getActivity(), dataModel.getParentBoardList());
		}
		//分割线右侧留1像素内边距
		ViewGroup.LayoutParams lineLayoutParams = lineView.getLayoutParams();
		lineView.setPadding(0, 0, 1, 0);
		lineView.setLayoutParams(lineLayoutParams);
		
		parentListView.setAdapter(parentAdapter);
		initFragment();
		
		// Only true after a restore; on a first start the list is empty and the data arrives from
		// RequestBoardParentAsyncTask.
		if(!MCListUtils.isEmpty(dataModel.getParentBoardList())){
			dataShowLayout.setVisibility(View.VISIBLE);
			switchFragment(dataModel);
		}
	}

	@Override
	protected void initActions(View rootView) {
		parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selected index must be stored before switchFragment, which reads it to
				// decide between a reload and a child list.
				dataModel.setItemLocationTag(position);
				switchFragment(dataModel);
				//根据点击的不同，更改分类的状态
				int len=dataModel.getParentBoardList().size();
				// Exactly one parent entry ends up selected; every other entry is cleared so the
				// adapter redraws a single highlight.
				for(int i=0;i<len;i++){
					if(i==position){
						dataModel.getParentBoardList().get(i).setSelect(true);
					}else{
						dataModel.getParentBoardList().get(i).setSelect(false);
					}
				}
				parentAdapter.notifyDataSetChanged(); 
			}
		});
	}

	/**
	 * Both fragments share the childBoardBox container. Existing instances are removed before
	 * being added again, so repeated view creation does not stack duplicates; new ones get the
	 * module model and this fragment as their delegate.
	 */
	private void initFragment(){
		if(focusRecommendFragment == null){
			focusRecommendFragment = new FocusRecommendBoardFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("componentModel", moduleModel);
			focusRecommendFragment.setArguments(bundle);
			focusRecommendFragment.setBoardFocusDelegate(this);
		}else {
			getFragmentHelper().removeFragment(focusRecommendFragment);
		}
		if(childBoardFragment == null){
			childBoardFragment = new ChildBoardFragment3();
			Bundle bundle = new Bundle();
			bundle.putSerializable("componentModel", moduleModel);
			childBoardFragment.setArguments(bundle);
			childBoardFragment.setBoardFocusDelegate(this);
		}else {
			getFragmentHelper().removeFragment(childBoardFragment);
		}

		if(childBoardFragment != null) {
			getFragmentHelper().addFragment(childBoardBox.getId(), childBoardFragment);
		}
		
		if(focusRecommendFragment != null) {
			getFragmentHelper().addFragment(childBoardBox.getId(), focusRecommendFragment);
		}
		//隐藏子板块，只显示推荐板块
		if(childBoardFragment != null) {
			getFragmentHelper().hideFragment(childBoardFragment);
		}
		
		
	}
	
	/**
	 * Does nothing until the parent list has entries, so an early call before the first load is
	 * harmless.
	 */
	private void switchFragment(BoardDataModel dataModel){
		if(dataModel == null || MCListUtils.isEmpty(dataModel.getParentBoardList())) {
			return ;
		}
		
		// Index 0 is the synthetic "my follow" entry inserted after loading, so it reloads the
		// recommended data rather than reading a child list.
		if(dataModel.itemLocationTag==0){
			//表示点击了“我的订阅”，重新加载
			RequestBoardsAsyncTask task = new RequestBoardsAsyncTask();
			task.execute(REC_TEXT,"","");
		}else{
			// Any other index shows the child boards of that parent, e.g. tapping index 2 shows
			// parentBoardList.get(2).getChildList().
			showChildBoardFragment(dataModel.getParentBoardList().get(dataModel.getItemLocationTag()).getChildList());	
		}
	}
	
	@Override
	protected void firstCreate() {
		super.firstCreate();
		
		// The first load runs 500 ms after creation; the task shows the loading state itself in
		// onPreExecute.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				RequestBoardParentAsyncTask task = new RequestBoardParentAsyncTask();
				task.execute();
				
			}
		}, 500);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Key must match the "tempData" lookup in initDatas.
		outState.putSerializable("tempData", dataModel);
	}

	/**
	 * Sets the follow flag of every child whose id matches boardId across all real parents, so the
	 * same board listed under several parents stays consistent.
	 */
	private void updateChildBoardStatus(Long boardId, String boardAction){
		
		int isFocus = 0;
		// Only "favorite" counts as followed; any other action, such as "delfavorite", sets the
		// flag to 0.
		if(boardAction.equals("favorite")){
			isFocus = 1;
		}
		
		// Starts at 1 to skip the synthetic "my follow" entry, which has no child list of its own.
		for(int i=1; i<dataModel.getParentBoardList().size(); i++){
			for(int j=0; j<dataModel.getParentBoardList().get(i).getChildList().size(); j++){
				if(dataModel.getParentBoardList().get(i).getChildList().get(j).getBoardId() == boardId
						&& dataModel.getParentBoardList().get(i).getChildList().get(j).getIsFocus() != isFocus){
					dataModel.getParentBoardList().get(i).getChildList().get(j).setIsFocus(isFocus);
				}
			}
		}
		
	}

	/**
	 * Hides the recommended pane, then pushes the new list into the child fragment and shows it.
	 */
	private void showChildBoardFragment(List<BoardChild> childBoardList){
		
		if(focusRecommendFragment != null){
			getFragmentHelper().hideFragment(focusRecommendFragment);
		}
		
		if(childBoardFragment != null){
			childBoardFragment.setBoardLists(childBoardList);
			childBoardFragment.notifyDataChange();
			getFragmentHelper().showFragment(childBoardFragment);
		}
		
	}
	
	/**
	 * Copies into the list the adapter already holds; the caller's list includes the inserted
	 * index-0 entry.
	 */
	private void showParentBoardFragment(List<BoardParent> parentBoardList){
		dataModel.getParentBoardList().clear();
		dataModel.getParentBoardList().addAll(parentBoardList);
		parentAdapter.notifyDataSetChanged();
		
		
	}
	
	private void showFocusFragment(FocusRecommendBoardModel model){
		MCLogUtil.e(TAG, "showFocusFragment===currentPosition === "+currentPosition);
		// Skipped entirely while this fragment is not visible, so a late task result does not swap
		// panes behind another screen.
		if(isVisible()){
			//隐藏子板块的fragment
			if(childBoardFragment != null){
				getFragmentHelper().hideFragment(childBoardFragment);
			}
			//显示推荐板块
			if(focusRecommendFragment != null && model != null){
				// A null model leaves the child pane hidden and the recommended pane unchanged.
				dataModel.setFocusModel(model);
				focusRecommendFragment.setModel(dataModel.getFocusModel());
				focusRecommendFragment.notifyDataChange();
				getFragmentHelper().showFragment(focusRecommendFragment);
			}
		}
	}

	private void showLoading() {
		statusBox.setVisibility(View.VISIBLE);
		mcProgressBar.setVisibility(View.VISIBLE);
		String loading = resource.getString("mc_forum_loading");
		statusText.setText(loading);
	}
	
	private void hideLoading(){
		mcProgressBar.setVisibility(View.GONE);
		// Keeps the status box up while the failure icon shows, so hideLoading cannot hide an
		// error message.
		if(failedIcon.getVisibility() != View.VISIBLE){
			statusBox.setVisibility(View.GONE);
		}
	}
	
	private void showError(){
		mcProgressBar.setVisibility(View.GONE);
		statusBox.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		failedIcon.setVisibility(View.VISIBLE);
		statusText.setText(resource.getString("mc_forum_web_loaded_failed"));
		// Tapping the status box retries the full parent load; the listener is cleared first so
		// repeated taps do not start several tasks.
		statusBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				failedIcon.setVisibility(View.GONE);
				statusBox.setOnClickListener(null);
				RequestBoardParentAsyncTask task = new RequestBoardParentAsyncTask();
				task.execute();
			}
		});
	}
	
	/**
	 * Arguments are request type, board id and action; empty strings leave the id and action
	 * fields empty, meaning no local follow status is updated afterwards.
	 */
	public class RequestBoardsAsyncTask extends AsyncTask<String, Void, BaseResultModel<BoardModel>> {
		String reqString="",boardId="",boardAction="";

		@Override
		protected BaseResultModel<BoardModel> doInBackground(String... params) {
			reqString=params[0];
			if(params[1]!=null&&!params[1].equals("")){
				boardId=params[1];
			}
			if(params[2]!=null&&!params[2].equals("")){
				boardAction=params[2];
			}
			// Only params[0] goes to the service; the id and action are kept for onPostExecute.
			return boardService.getBoardChildList(params[0]);
			
		}

		@Override
		protected void onPostExecute(BaseResultModel<BoardModel> result) {
			super.onPostExecute(result);
				// Any result other than rs == 1 is ignored silently, with no error state shown.
				if(result != null&&result.getRs()==1){
					showFocusFragment(result.getData().getFocusRecommendBoardModel());
					//可能是在加载我的订阅的时候去收藏
					if(boardId!=null&&!boardId.equals("")&&boardAction!=null&&!boardAction.equals("")){
						updateChildBoardStatus(Long.parseLong(boardId), boardAction);
					}
				}
				
		}
		
	}
	
	/**
	 * Fetches the followed data and then the parent categories one after the other on the
	 * background thread; both results are kept in fields and checked together on the UI thread.
	 */
	public class RequestBoardParentAsyncTask extends AsyncTask<Void, Void, BaseResultModel<BoardModel>> {
		BaseResultModel<BoardModel> focusResult;
		BaseResultModel<BoardModel> parentBoardResult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		};
		@Override
		protected BaseResultModel<BoardModel> doInBackground(Void... params) {
			//获取我的订阅版块
			focusResult=boardService.getBoardChildList(REC_TEXT);
			
				//获取父版块信息
				parentBoardResult=boardService.getBoardModelByNet();
			// The return value matches parentBoardResult, but onPostExecute reads both fields
			// rather than relying on it.
			return parentBoardResult;
			
		}

		@Override
		protected void onPostExecute(BaseResultModel<BoardModel> result) {
			super.onPostExecute(result);
			
			// Both requests must succeed with rs == 1; if either fails, nothing is shown and the
			// tap-to-retry error appears.
			if(focusResult == null || parentBoardResult == null || focusResult.getRs() != 1 || parentBoardResult.getRs() != 1) {
				showError();
				return;
			}
			hideLoading();
			
			dataShowLayout.setVisibility(View.VISIBLE);
			if(parentBoardResult.getData() != null && parentBoardResult.getData().getParentList()!=null){
				//在第0位插入用户关注的板块
				BoardParent boardParent=new BoardParent();
				boardParent.setBoardCategoryName(resource.getString("mc_forum_my_follow"));
				boardParent.setSelect(true);
				// The synthetic "my follow" entry is inserted at index 0 and pre-selected, which
				// is why index 0 means reload everywhere else in this class.
				parentBoardResult.getData().getParentList().add(0,boardParent);
				showParentBoardFragment(parentBoardResult.getData().getParentList());
			}
			
			// Only updates the recommended fragment's data; it is already the visible pane because
			// initFragment hid the child pane.
			if(focusResult.getData() != null && focusResult.getData().getFocusRecommendBoardModel() != null){
				dataModel.setFocusModel(focusResult.getData().getFocusRecommendBoardModel());
				focusRecommendFragment.setModel(dataModel.getFocusModel());
				focusRecommendFragment.notifyDataChange();
			}
			
		}
		
	}
	
	/**
	 * isMyFocus tells which pane sent the tap: true for the recommended pane, false for the
	 * child-board list.
	 */
	@Override
	public void changeBoardData(BoardChild boardChild,int isFocus,boolean isMyFocus) {
		
		MCLogUtil.e(TAG, "=====changeBoardData======isMyFocus==="+isMyFocus);
		
		if(isMyFocus){//传过来说明点击的是推荐板块
			FavoriteBoardAsyncTask task = new FavoriteBoardAsyncTask();				
			// isFocus == 1 means the board is currently followed, so the tap unfollows it with
			// "delfavorite"; otherwise it sends "favorite".
			if(isFocus == 1) {
				task.execute(String.valueOf(boardChild.getBoardId()), "fid", "delfavorite",REQ_RECOMEND_BOARD_LIST);
			} 
			else {
				task.execute(String.valueOf(boardChild.getBoardId()), "fid", "favorite",REQ_RECOMEND_BOARD_LIST);
			}
		} else{
			// An empty fourth argument marks the tap as coming from the child list, which
			// onPostExecute handles by updating local data only.
			FavoriteBoardAsyncTask task = new FavoriteBoardAsyncTask();				
			if(isFocus == 1) {
				task.execute(String.valueOf(boardChild.getBoardId()), "fid", "delfavorite","");
			} 
			else {
				task.execute(String.valueOf(boardChild.getBoardId()), "fid", "favorite","");
			}
		}
		
	}
	
	/**
	 * 收藏 取消收藏 板块
	 */
	public class FavoriteBoardAsyncTask extends AsyncTask<String, Void, BaseResultModel<Object>> {
		/**
		 * typeString holds the source marker, either REQ_RECOMEND_BOARD_LIST or empty; boardId and
		 * boardAction are kept for the follow-up refresh.
		 */
		String typeString="";
		Long boardId;
		String boardAction="";
		
		@Override
		protected BaseResultModel<Object> doInBackground(String... params) {
			// Argument order is board id, id type ("fid"), action, source marker.
			typeString=params[3];
			boardId=Long.valueOf(params[0]);
			boardAction=params[2];
			return postsService.favoriteTopic(Long.valueOf(params[0]), params[1], params[2]);
		}
		
		@Override
		protected void onPostExecute(BaseResultModel<Object> result) {
			MCLogUtil.d(TAG, "==FavoriteBoardAsyncTask=" + result.getRs());
			// On failure a server error message is preferred; otherwise a generic failure message
			// for the action is shown, and an unknown action shows nothing.
			if (result.getRs() == 0) {
				if (!MCStringUtil.isEmpty(result.getErrorInfo())) {
					MCToastUtils.toast(activity, result.getErrorInfo());
				} else {
					String toastStr = "";
					if ("delfavorite".equals(boardAction)) {
						toastStr = resource.getString("mc_forum_cancel_favor_fail");

					} else if ("favorite".equals(boardAction)) {
						toastStr = resource.getString("mc_forum_favor_fail");

					}
					if (!MCStringUtil.isEmpty(toastStr)) {
						MCToastUtils.toast(activity, toastStr);
					}
				}

			} else {

				// A success from the recommended pane reloads the recommended data, passing the id
				// and action so that reload also syncs the child lists.
				if (result.getRs() == 1&&typeString.equals(REQ_RECOMEND_BOARD_LIST)) {
					
					if(boardAction.equals("delfavorite")){
						MCToastUtils.toast(activity, resource.getString("mc_forum_cancel_favor_succ"));
					}else {
						MCToastUtils.toast(activity, resource.getString("mc_forum_favor_succ"));
					}
					// 更新为收藏状态
					  RequestBoardsAsyncTask boardsTask=new RequestBoardsAsyncTask();
					  boardsTask.execute(REC_TEXT,String.valueOf(boardId),boardAction);
					 
				} 
				// A success from the child list updates the local flags and refreshes the child
				// pane with the children of the currently selected parent.
				if(result.getRs()==1&&typeString.equals("")){
					
					if(boardAction.equals("delfavorite")){
						MCToastUtils.toast(activity, resource.getString("mc_forum_cancel_favor_succ"));
					}else {
						MCToastUtils.toast(activity, resource.getString("mc_forum_favor_succ"));
					}
					updateChildBoardStatus(boardId,boardAction);
					// Uses the stored selected index, so the refreshed list is the one the user is
					// looking at.
					childBoardFragment.setBoardLists(dataModel.getParentBoardList().get(dataModel.getItemLocationTag()).getChildList());
					childBoardFragment.notifyDataChange();
				}
				
			}
			
		}
		
	}
}
