/*
 * Share result from VideoService.createShare, with a share id and its link.
 */
package com.pelmevex.vplus.model.model;

public class VPShareModel {
    public String shareId;
    public String shareUrl;
}
