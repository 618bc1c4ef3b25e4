/*
 * Base for stored models, giving each row an integer primary key through the xUtils @Id
 * annotation.
 */
package com.pelmevex.vplus.model.db.model;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class DbBaseModel implements Serializable {
    private static final long serialVersionUID = 9062049341831637967L;
    @Id
    public int              id;

}
