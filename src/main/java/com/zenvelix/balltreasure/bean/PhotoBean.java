/*
 * Serializable holder exposing one read-only string, originalUrl, which has no setter here.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 相册图片实体
 */
public class PhotoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String originalUrl;

	public String getOriginalUrl() {
		return originalUrl;
	}
}
