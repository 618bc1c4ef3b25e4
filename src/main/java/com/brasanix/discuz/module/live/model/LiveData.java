package com.brasanix.discuz.module.live.model;

import java.util.List;

/**
 * One section of the live list: its title, its rows and its type (0 live, 1 forecast).
 */
public class LiveData {
    public String title;
    public List<Object> data;
    public int type;
}
