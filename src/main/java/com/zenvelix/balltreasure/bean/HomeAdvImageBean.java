/*
 * Holds one home-page ad image, built from a JSON object by createFromJSON.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页广告图片实体
 */
public class HomeAdvImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imgUrl;
	private String title;
	private String url;

	public static HomeAdvImageBean createFromJSON(JSONObject object) throws JSONException {
		HomeAdvImageBean bean = new HomeAdvImageBean();
		// getString throws JSONException when imgUrl is missing; title and url use optString,
		// which gives an empty string instead.
		bean.imgUrl = object.getString("imgUrl");
		bean.title = object.optString("title");
		bean.url = object.optString("url");
		return bean;
	}
}
