/*
 * Standalone page of VideoListModel entries, not derived from BasePage.
 */
package com.pelmevex.vplus.model.model;

import java.util.List;

public class VideoPageListModel {

    public int count;
    public int hasNext;
    public List<VideoListModel> list;

}
