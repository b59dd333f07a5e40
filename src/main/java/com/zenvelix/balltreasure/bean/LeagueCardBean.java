/*
 * Serializable row of string values for a league card list. Nothing is parsed, so counts stay as
 * text and must be converted by whatever displays or sorts them.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 联赛红黄牌实体
 */
public class LeagueCardBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized rows readable when fields change.
	 */
	private static final long serialVersionUID = 1L;
	private String hong;
	private String huang;
	private String no;
	private String teamImg;
	private String teamName;
	private String userName;
	private String crteid;
	private String userImg;

	public String getHong() {
		return hong;
	}

	public void setHong(String hong) {
		this.hong = hong;
	}

	public String getHuang() {
		return huang;
	}

	public void setHuang(String huang) {
		this.huang = huang;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getTeamImg() {
		return teamImg;
	}

	public void setTeamImg(String teamImg) {
		this.teamImg = teamImg;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCrteid() {
		return crteid;
	}

	public void setCrteid(String crteid) {
		this.crteid = crteid;
	}

	/**
	 * userImg has no setter here, so a bean filled only through setters leaves it null.
	 */
	public String getUserImg() {
		return userImg;
	}
}
