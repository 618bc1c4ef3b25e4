package com.brasanix.discuz.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A board's topic list; for now the board's name as the title (extras boardId, boardName).
 */
public class TopicListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("boardName"));
	}
}
