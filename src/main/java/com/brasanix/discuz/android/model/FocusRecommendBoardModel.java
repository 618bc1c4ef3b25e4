/*
 * Model holding two lists of BoardChild: followed boards and recommended boards. Both start as
 * empty ArrayLists, so the getters return a list until a setter replaces it. The setters store the
 * given reference as is, including null.
 */
package com.brasanix.discuz.android.model;

import java.util.ArrayList;
import java.util.List;

public class FocusRecommendBoardModel extends BaseModel {

  private static final long serialVersionUID = -2752534389583127561L;

  List<BoardChild>  focusBoard       = new ArrayList<BoardChild>();

  List<BoardChild>  recommendedBoard = new ArrayList<BoardChild>();

  public List<BoardChild> getFocusBoard() {
    return focusBoard;
  }

  public void setFocusBoard(List<BoardChild> focusBoard) {
    this.focusBoard = focusBoard;
  }

  public List<BoardChild> getRecommendedBoard() {
    return recommendedBoard;
  }

  public void setRecommendedBoard(List<BoardChild> recommendedBoard) {
    this.recommendedBoard = recommendedBoard;
  }
}
