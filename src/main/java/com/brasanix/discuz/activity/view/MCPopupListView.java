package com.brasanix.discuz.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A menu of actions shown as a list over the screen; a tap hides it and hands the chosen action on.
 */
public class MCPopupListView extends ListView {

	private List<PopupModel> popupModels;
	private PopupListDelegate delegate;

	public MCPopupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hidden before the delegate runs, so a delegate that shows the list again leaves
				// it visible.
				setVisibility(View.GONE);
				if (delegate != null) {
					// position indexes popupModels, the list the adapter was built from;
					// setPopupModels must have run before any tap.
					delegate.onItemClick(popupModels.get(position));
				}
			}
		});
	}

	public void setPopupModels(List<PopupModel> popupModels) {
		this.popupModels = popupModels;
		// simple_list_item_1 shows each item's toString, which is the model's name.
		setAdapter(new ArrayAdapter<PopupModel>(getContext(), android.R.layout.simple_list_item_1, popupModels));
	}

	public void setPopupListDelegate(PopupListDelegate delegate) {
		this.delegate = delegate;
	}

	public interface PopupListDelegate {
		void onItemClick(PopupModel model);
	}

	/** one action: what it does (action), an id it carries and the name shown */
	public static class PopupModel {
		private String action;
		private int id;
		private String name;

		public PopupModel(String action, int id, String name) {
			this.action = action;
			this.id = id;
			this.name = name;
		}

		public String getAction() {
			return action;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
