/*
 * Stand-in for xUtils' @Id (com.lidroid.xutils, not served by any registry): marks the entity's
 * primary key field, stored as INTEGER PRIMARY KEY AUTOINCREMENT by DbUtils.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
