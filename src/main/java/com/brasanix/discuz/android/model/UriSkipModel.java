/*
 * Public-field model for one in-app jump: the ActionSkip kind plus url, user, topic, type and
 * board values.
 */
package com.brasanix.discuz.android.model;

import com.brasanix.discuz.android.constant.UriConstant;

public class UriSkipModel extends BaseModel {

  private static final long serialVersionUID = -5871287533662137388L;

  public UriConstant.ActionSkip skip;
  
  public String url;
  
  public long userId;
  
  public long topicId;
  
  public int type;
  
  public long boardId;
  
}
