/*
 * Serializable record of one player in a signing list. It holds string values stored as set, plus
 * one boolean, selected, that is false until setSelected is called. birTime has a setter but no
 * getter.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 签约球员实体
 */
public class SugningBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized records readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String usinid;
	private String teamLocation;
	private String name;
	private String birTime;
	private String photo;
	private String height;
	private String weight;
	private String role;
	private String opinion;
	private String time;
	private String num;
	/**
	 * selected is not transient, so its value is carried along when the bean is serialized, for
	 * example as an Intent extra.
	 */
	private boolean selected;

	public String getUsinid() {
		return usinid;
	}

	public void setUsinid(String usinid) {
		this.usinid = usinid;
	}

	public String getTeamLocation() {
		return teamLocation;
	}

	public void setTeamLocation(String teamLocation) {
		this.teamLocation = teamLocation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBirTime(String birTime) {
		this.birTime = birTime;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
