/*
 * Serializable record of one selectable team icon, passed back as an Intent extra.
 * CreateTeamPageActivity reads teamImgid as the value to submit and url as the image to show; the
 * name, type and recordDate have setters only.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 球队图标实体
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String teamImgid;
	private String teamImgName;
	private String url;
	private String type;
	private String recordDate;

	public String getTeamImgid() {
		return teamImgid;
	}

	public void setTeamImgid(String teamImgid) {
		this.teamImgid = teamImgid;
	}

	public void setTeamImgName(String teamImgName) {
		this.teamImgName = teamImgName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
}
