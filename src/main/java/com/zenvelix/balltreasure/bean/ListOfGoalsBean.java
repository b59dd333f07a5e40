/*
 * Serializable row of four string fields: userName, no, jin and teamImg. Each is stored and
 * returned unchanged with no parsing, so numeric values stay as text.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 球队进球实体
 */
public class ListOfGoalsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String no;
	private String jin;
	private String teamImg;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getJin() {
		return jin;
	}

	public void setJin(String jin) {
		this.jin = jin;
	}

	public String getTeamImg() {
		return teamImg;
	}

	public void setTeamImg(String teamImg) {
		this.teamImg = teamImg;
	}
}
