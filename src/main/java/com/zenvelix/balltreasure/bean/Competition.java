/*
 * Serializable holder for one home-page ad entry, with every value kept as a string. Only imgUrl,
 * title and url can be read back; aiid, content, sort and state have setters only.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 首页广告实体
 */
public class Competition implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String aiid;
	private String content;
	private String imgUrl;
	private String sort;
	private String state;
	private String title;
	private String url;

	public void setAiid(String aiid) {
		this.aiid = aiid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
