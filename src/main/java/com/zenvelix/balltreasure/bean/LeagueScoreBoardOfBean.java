/*
 * Serializable row for a league standings table. Every column, including the numeric ones, is held
 * as a string and returned unchanged, so callers must parse values before doing arithmetic or
 * sorting. Nothing is validated, so an unset value stays null.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 联赛积分榜实体
 */
public class LeagueScoreBoardOfBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized rows compatible when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String allJinNum;
	private String allScore;
	private String allShiNum;
	private String draw;
	private String jingSnum;
	private String lose;
	private String no;
	private String teamImg;
	private String teamName;
	/**
	 * victory, draw and lose are independent strings; nothing here keeps them consistent with
	 * allScore.
	 */
	private String victory;
	private String crteid;

	public String getAllJinNum() {
		return allJinNum;
	}

	public void setAllJinNum(String allJinNum) {
		this.allJinNum = allJinNum;
	}

	public String getAllScore() {
		return allScore;
	}

	public void setAllScore(String allScore) {
		this.allScore = allScore;
	}

	public String getAllShiNum() {
		return allShiNum;
	}

	public void setAllShiNum(String allShiNum) {
		this.allShiNum = allShiNum;
	}

	public String getDraw() {
		return draw;
	}

	public void setDraw(String draw) {
		this.draw = draw;
	}

	public String getJingSnum() {
		return jingSnum;
	}

	public void setJingSnum(String jingSnum) {
		this.jingSnum = jingSnum;
	}

	public String getLose() {
		return lose;
	}

	public void setLose(String lose) {
		this.lose = lose;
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

	public String getVictory() {
		return victory;
	}

	public void setVictory(String victory) {
		this.victory = victory;
	}

	public String getCrteid() {
		return crteid;
	}

	public void setCrteid(String crteid) {
		this.crteid = crteid;
	}
}
