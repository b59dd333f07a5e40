/*
 * Serializable holder for one user's profile. Every value, including height, weight, birthday and
 * time, is stored as a plain string exactly as set. Nothing is parsed or validated, so an unset
 * field stays null and numeric values must be converted by callers. Birthday, company, compost,
 * email, address and provName have setters only; the rest also have getters.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 用户资料实体
 */
public class QyeryBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized profiles matching this class when fields are
	 * added.
	 */
	private static final long serialVersionUID = 1L;
	private String usinid;
	private String teamLocation;
	private String name;
	/**
	 * birthday is a string of unspecified format; nothing here converts it to a date or checks it.
	 */
	private String birthday;
	private String photo;
	private String height;
	private String opinion;
	private String role;
	private String weight;
	private String time;
	private String idCard;
	private String cardImg;
	private String cardImgTwo;
	private String clothingSize;
	private String company;
	private String compost;
	private String email;
	private String address;
	private String sigState;
	private String provName;
	private String telePhone;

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

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getCardImg() {
		return cardImg;
	}

	public void setCardImg(String cardImg) {
		this.cardImg = cardImg;
	}

	public String getCardImgTwo() {
		return cardImgTwo;
	}

	public void setCardImgTwo(String cardImgTwo) {
		this.cardImgTwo = cardImgTwo;
	}

	public String getClothingSize() {
		return clothingSize;
	}

	public void setClothingSize(String clothingSize) {
		this.clothingSize = clothingSize;
	}

	/**
	 * company, compost, email and address reach the object and its serialized form, but no getter
	 * returns them.
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompost(String compost) {
		this.compost = compost;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSigState() {
		return sigState;
	}

	public void setSigState(String sigState) {
		this.sigState = sigState;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}
}
