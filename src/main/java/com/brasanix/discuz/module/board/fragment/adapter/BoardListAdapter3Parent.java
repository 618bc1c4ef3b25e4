/*
 * Binds each top-level board category to a one-line title row. initViews finds the title view by
 * its resource name, and initViewDatas fills it for each position. The base adapter is given the
 * layout name and a fresh holder through the two overrides at the end.
 */
package com.brasanix.discuz.module.board.fragment.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.discuz.base.adapter.BaseListAdatper;
import com.brasanix.discuz.module.board.fragment.adapter.holder.BoardList3Holder;

import java.util.List;

public class BoardListAdapter3Parent extends BaseListAdatper<BoardParent, BoardList3Holder>{

    public BoardListAdapter3Parent(Context context, List<BoardParent> boardListParents) {
        super(context, boardListParents);

    }

    @Override
    protected void initViews(View v, BoardList3Holder holder) {
        holder.setParentName((TextView) findViewByName(v, "parent_board_tittle"));

    }

    @Override
    protected void initViewDatas(BoardList3Holder holder, BoardParent boardListParent, int position) {
        holder.getParentName().setText(boardListParent.getBoardCategoryName());
        // The item's select flag drives both setSelected and the text size, so a selected category
        // shows at 16sp and the others at 15sp.
        holder.getParentName().setSelected(boardListParent.isSelect());
        if (boardListParent.isSelect()){
            holder.getParentName().setTextSize(TypedValue.COMPLEX_UNIT_SP ,16);
        }else {
            holder.getParentName().setTextSize(TypedValue.COMPLEX_UNIT_SP ,15);
        }

    }

    @Override
    protected String getLayoutName() {
        return "board_list_fragment3_parent_item";
    }

    @Override
    protected BoardList3Holder instanceHolder() {
        return new BoardList3Holder();
    }

}
