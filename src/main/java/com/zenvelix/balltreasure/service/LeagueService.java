package com.zenvelix.balltreasure.service;

import com.zenvelix.balltreasure.function.LeagueFunction;

import java.util.Map;

/**
 * LeagueService.java 联赛服务
 */

public class LeagueService {
	/**
	 * 获取联赛列表服务
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getLeagueList(String jsonStr) {
		// Every method here makes a new LeagueFunction, passes the raw reply string and returns
		// the parser's map as is.
		LeagueFunction bf = new LeagueFunction();
		return bf.parserLeagueListJson(jsonStr);
	}

	/**
	 * 获取联赛信息服务
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getLeagueDetails(String jsonStr) {
		LeagueFunction bf = new LeagueFunction();
		return bf.parserLeagueDetailsJson(jsonStr);
	}

	/**
	 * 返回联赛列表过滤服务
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getLeague(String jsonStr) {
		// This uses parserLeague, not parserLeagueListJson, so pick the getter that matches the
		// reply being parsed.
		LeagueFunction bf = new LeagueFunction();
		return bf.parserLeague(jsonStr);
	}

	/**
	 * 获取联赛列表服务
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getDataOfLeagueList(String jsonStr) {
		// This is separate from getLeagueList because it goes through parserDataOfLeagueListJson.
		LeagueFunction bf = new LeagueFunction();
		return bf.parserDataOfLeagueListJson(jsonStr);
	}

	/**
	 * 获取积分榜 盘口
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getLeagueScoreboard(String jsonStr) {
		LeagueFunction bf = new LeagueFunction();
		return bf.parserLeagueScoreboard(jsonStr);
	}

	/**
	 * 获取射手榜信息
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getLeagueScorer(String jsonStr) {
		LeagueFunction bf = new LeagueFunction();
		return bf.parserLeagueScorer(jsonStr);
	}

	/**
	 * 获取赛程列表
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getLeagueSchedule(String jsonStr) {
		LeagueFunction bf = new LeagueFunction();
		return bf.parserLeagueSchedule(jsonStr);
	}

	/**
	 * 获取卡牌信息
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getLeagueCard(String jsonStr) {
		LeagueFunction bf = new LeagueFunction();
		return bf.parserLeagueCard(jsonStr);
	}

	/**
	 * 获取利润榜
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> getLeagueMargin(String jsonStr) {
		LeagueFunction bf = new LeagueFunction();
		return bf.parserLeagueMargin(jsonStr);
	}
}
