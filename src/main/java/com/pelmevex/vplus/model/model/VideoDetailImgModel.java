/*
 * One image entry in a video detail, with an id, link and long date.
 */
package com.pelmevex.vplus.model.model;

public class VideoDetailImgModel extends BaseModel {
    private static final long serialVersionUID = 5027379934318298652L;
    public String id;
    public String url;
    public long date;
}
