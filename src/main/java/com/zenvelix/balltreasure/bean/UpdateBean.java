/*
 * Serializable description of an app update. Every value, including the version code and the size,
 * is a string, so callers must parse it before comparing.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 版本更新实体
 */
public class UpdateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mVersionCode;
	private String downloadUrl;
	private String updateLog;
	private String size;
	/**
	 * versionName has a getter but no setter, so an instance built through the setters leaves it
	 * null.
	 */
	private String versionName;

	public String getmVersionCode() {
		return mVersionCode;
	}

	public void setmVersionCode(String mVersionCode) {
		this.mVersionCode = mVersionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getVersionName() {
		return versionName;
	}
}
