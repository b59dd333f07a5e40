/*
 * Serializable holder for one notice, with all values stored as given strings. noticeid, message,
 * type and time can be read back; state and userid are set but have no getter.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 消息实体
 */
public class MessageBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized notices readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String noticeid;
	private String message;
	private String state;
	private String type;
	private String userid;
	private String time;

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
