/*
 * Serializable holder for one league's details, with every value kept as a string exactly as set
 * and no parsing or validation. Every field except recordDate has both a getter and a setter;
 * recordDate can be set but not read back through this class.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 联赛实体
 */
public class LeagueBean implements Serializable {
	/**
	 * Kept fixed, so a serialized instance still matches this class after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String leagueid;
	private String name;
	private String region;
	/**
	 * Sign-up start and end are plain strings; nothing here checks their format or that the start
	 * comes before the end.
	 */
	private String toSignUpStart;
	private String toSignUpEnd;
	private String leagueIntroduce;
	private String rulesIntroduce;
	private String state;
	private String recordDate;
	private String leagueIoc;
	private String referred;

	public String getLeagueid() {
		return leagueid;
	}

	public void setLeagueid(String leagueid) {
		this.leagueid = leagueid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getToSignUpStart() {
		return toSignUpStart;
	}

	public void setToSignUpStart(String toSignUpStart) {
		this.toSignUpStart = toSignUpStart;
	}

	public String getToSignUpEnd() {
		return toSignUpEnd;
	}

	public void setToSignUpEnd(String toSignUpEnd) {
		this.toSignUpEnd = toSignUpEnd;
	}

	public String getLeagueIntroduce() {
		return leagueIntroduce;
	}

	public void setLeagueIntroduce(String leagueIntroduce) {
		this.leagueIntroduce = leagueIntroduce;
	}

	public String getRulesIntroduce() {
		return rulesIntroduce;
	}

	public void setRulesIntroduce(String rulesIntroduce) {
		this.rulesIntroduce = rulesIntroduce;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * There is no getter for recordDate; the value stays in the object and in its serialized form.
	 */
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getLeagueIoc() {
		return leagueIoc;
	}

	public void setLeagueIoc(String leagueIoc) {
		this.leagueIoc = leagueIoc;
	}

	public String getReferred() {
		return referred;
	}

	public void setReferred(String referred) {
		this.referred = referred;
	}
}
