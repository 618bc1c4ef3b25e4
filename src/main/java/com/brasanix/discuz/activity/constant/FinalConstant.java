package com.brasanix.discuz.activity.constant;

/**
 * The forum screens' shared constants.
 */
public interface FinalConstant {
}
