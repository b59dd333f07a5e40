package com.zenvelix.balltreasure.util;

import java.util.ArrayList;

/**
 * Server roots, storage paths and the key strings for each request action. Each nested class pairs
 * one action name with the parameter and response keys it uses. Identical keys are repeated in
 * each group, so renaming one leaves the others unchanged.
 */
public class ConstantUtil {

    /**
     * These fields are not final, so any code may reassign them while the app runs. Readers get
     * whatever value is current at that moment, not the one written here. DEFAULT_CHARSET is the
     * only final field in this block.
     */
    public static String CACHE_PATH = "/xs/afinal";
    public static String IMAGES_PATH = "/xs/images";
    public final static String DEFAULT_CHARSET = "UTF-8";
    public static int SIZEVALUE = 9;// size键值
    public static int DEVICETYPEVALUE = 2;// deviceType键值
    public static String BASE_URL = System.getProperty("balltreasure.baseUrl", "http://203.0.113.10/balltreasure");//主地址，可由系统属性指向本机的服务
    public static String SHARE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.zenvelix.balltreasure";//分享地址
    /**
     * The image and video prefixes hold the same host but are separate fields, so a host change
     * has to be made in both.
     */
    public static String IMAGE_PREX = "http://203.0.113.11";//图片地址前缀
    public static String VIDEO_PREX = "http://203.0.113.11";//视频地址前缀
    public static String APP_NAME = "wedding";//应用名称

    /**
     * This has no initializer, so it stays null until some code assigns a list. Check for null
     * before reading it.
     */
    public static ArrayList<String> takenJerseyNumbers;

    /**
     * Keys and values shared by many requests. MSG and MSG2 are text for display, and FAILCODE and
     * FAIL are numeric codes; the other members are field names.
     */
    public static class Main {//web请求类型
        public static final String ACTION = "action";
        public static final String APPID = "appId";
        public static final String TYPE = "11321";
        public static final String DEVICETYPE = "deviceType";
        public static final String VERSION = "version";
        public static final String CODE = "code";
        public static final String SUCCESS = "success";
        public static final String URL = "url";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
        /**
         * MSG reads "no data yet" and MSG2 reads "please fill in".
         */
        public static final String MSG = "暂无数据";
        public static final String MSG2 = "请填写";

        public static final String TEAM = "team";

        public static final String PAGEINFO = "pageinfo";
        public static final String PAGECOUNT = "pagecount";
        public static final String FIRST = "first";
        public static final String FIRSTPREF = "first_pref";
        public static final String STARTTIME = "startTime";
        public static final String COUNT = "count";
        public static final String LIST = "list";
        public static final String DATATOTAL = "datatotal";


        public static final String JERSEYNO = "jerseyNo";
        public static final String KEY_WORD = "keywords";
        public static final String PAGE = "page";
        public static final String ROWS = "rows";
        public static final String TOTAL = "total";
        public static final String CURRENTPAGE = "current_page";
        public static final String TOTAL_PAGE = "total_page";

        public static final String USERINLIST = "userinList";
        public static final String TSULLIST = "tsulList";
        public static final String TYPEPIC = "type";
        /**
         * FAILCODE and FAIL hold the same code, so a check against either behaves the same.
         * Changing one without the other makes those checks disagree.
         */
        public static final int FAILCODE = 1101;
        public static final int FAIL = 1101;

        public static final String FINISHLOGIN = "finishlogin";
    }

    /**
     * RECORDDARE maps to the key "recordDate", the same string other groups name RECORDDATE.
     */
    public static class LOGIN {//登录模块（登录）
        public static final String ACTION = "LoginUser_loginUser";
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        public static final String LOGID = "logid";
        public static final String RECORDDARE = "recordDate";
        public static final String USERNAMERE = "usernameRe";
    }

    /**
     * USERNAME and PASSWORD are the same keys as in LOGIN. CODE is "code", the same string as
     * Main.CODE.
     */
    public static class REGISTER {//登录模块（注册）
        public static final String ACTION = "LoginUser_saveUser";
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        public static final String CODE = "code";

    }

    public static class SENDSMS {//发送短信
        public static final String ACTION = "LoginUser_findCode";
        public static final String USERNAME = "username";
        public static final String TRPE = "type";
    }

    public static class QUERY {//查询信息

        public static final String ACTION = "UserInformation_findUserInformation";
        /**
         * The user id key here is "usinid", not the "userid" used by most other groups. QUANXIAN
         * maps to "sigState", the same key as TEAMDETAILS.LSXGQX.
         */
        public static final String USERID = "usinid";
        public static final String QUANXIAN = "sigState";
        public static final String NAME = "name";
        public static final String PHOTO = "photo";
        public static final String TEAMLOCATION = "teamLocation";
        public static final String QIUYI = "clothingSize";
        public static final String CARDIMG = "cardImg";
        public static final String HEIGHT = "height";
        public static final String WEIGHT = "weight";
        public static final String OPINION = "opinion";
        public static final String CARDIMGTWO = "cardImgTwo";
        public static final String BIRTHDAY = "birTime";
        public static final String IDCARD = "idCard";
        public static final String PROVCODE = "provCode";
        public static final String PROVNAme = "provName";
        public static final String CITYCODE = "cityCode";
        public static final String CITYNAME = "cityName";
        public static final String AREACODE = "areaCode";
        public static final String AREANAME = "areaName";
        public static final String XXDZ = "address";
        public static final String ZHIWU = "compost";
        public static final String EMAIL = "email";
        public static final String GSMC = "company";
        public static final String TIME = "time";

    }

    public static class INFORMATIONIMG {//图片上传


        public static final String ACTION = "UserInformationImg_saveUserInformationImg";
        public static final String HEADPORTRAITFILE = "headPortraitFile";
        public static final String USINID = "usinid";
        public static final String TYPE = "type";
        public static final String PHOTO = "photo";

    }

    /**
     * The field keys match QUERY, with TELEPHONE added. LOGID here sends "usinid", while
     * USERINFO.LOGID and LOGIN.LOGID hold "logid".
     */
    public static class UPDATE {

        public static final String ACTION = "UserInformation_saveOrUpdateUserInformation";
        public static final String LOGID = "usinid";
        public static final String NAME = "name";
        public static final String HEIGHT = "height";
        public static final String WEIGHT = "weight";
        public static final String TEAMLOCATION = "teamLocation";
        public static final String QIUYI = "clothingSize";
        public static final String IDCARD = "idCard";
        public static final String PROVCODE = "provCode";
        public static final String PROVNAme = "provName";
        public static final String CITYCODE = "cityCode";
        public static final String CITYNAME = "cityName";
        public static final String AREACODE = "areaCode";
        public static final String AREANAME = "areaName";
        public static final String BIRTHDAY = "birTime";
        public static final String XXDZ = "address";
        public static final String ZHIWU = "compost";
        public static final String EMAIL = "email";
        public static final String GSMC = "company";
        public static final String TELEPHONE = "telePhone";

    }

    public static class AUDIT {

        public static final String ACTION = "CreateTeamApply_updateCreateTeamApply";
        public static final String APPLYID = "applyid";
        public static final String CRTEID = "crteid";
        public static final String USERID = "userid";
        /**
         * YES and NO are values, not keys: "agree" and "refuse". AUDIT and MARKET use the same two
         * names for different text.
         */
        public static final String YES = "同意";
        public static final String NO = "拒绝";
        public static final String OPINION = "opinion";
    }

    /**
     * MsgUtil stores read notice ids under READMSGIDS as one comma-joined string, and the unread
     * count under READMSGNUM as a decimal string.
     */
    public static class USERINFO {
        public static final String LOGID = "logid";
        public static final String ICONID = "iconId";
        public static final String READMSGIDS = "readMsgIds";
        public static final String READMSGNUM = "readMsgNum";
    }

    public static class MARKET {//市场

        public static final String ACTION = "CreateTeamApply_findCreateTeamApply";
        /**
         * TEAMID sends "crteid" and USERNAME sends "userid". The constant names differ from the
         * keys, so match server fields by the key strings.
         */
        public static final String TEAMID = "crteid";
        public static final String USERNAME = "userid";
        public static final String USINID = "usinid";
        public static final String NAME = "name";
        public static final String PHOTO = "photo";
        public static final String STATE = "state";
        /**
         * Review state values, not keys: "reviewed" and "not yet reviewed".
         */
        public static final String YES = "已审核";
        public static final String NO = "未审核";
        public static final String OPINION = "opinion";
        public static final String ROLE = "role";
        public static final String HEIGHT = "height";
        public static final String QIUYI = "clothingSize";
        public static final String WEIGHT = "weight";
        public static final String TEAMLOCATION = "teamLocation";
        public static final String BIRTHDAY = "birTime";
    }

    public static class COMITLEAGUE {//联赛申请


        public static final String ACTION = "ToSighUpLeague_saveToSighUpLeague";
        public static final String CRTEID = "crteid";
        public static final String USERID = "userid";
        /**
         * This key is "Leagueid" with a capital L. String keys compare case-sensitively, so it
         * does not match the "leagueid" in TEAMFSORLEAGUE or the "leaguetid" in other league
         * groups.
         */
        public static final String LEAGUEID = "Leagueid";
    }

    /**
     * FINDCREATETEAM, FINDMYTEAM and TEAMSEACH read the same set of team field keys; they differ
     * in action and request keys.
     */
    public static class FINDCREATETEAM {//查看球队报名情况、转会情况

        public static final String ACTION = "CreateTeam_findCreateTeam";
        public static final String CRTEID = "crteid";
        public static final String TEAMNAME = "teamName";
        public static final String REGION = "region";
        public static final String NUMBER = "number";
        public static final String TEAMIOC = "teamIoc";
        public static final String USERID = "userid";
        public static final String TEAMNATURE = "teamNature";
        public static final String TEAMINTRODUCE = "teamIntroduce";
        public static final String RECORDDATE = "recordDate";
    }

    public static class TEAMFSORLEAGUE {//查询报名球队

        public static final String ACTION = "ToSighUpLeague_findLeagueCreateTeam";
        public static final String LEAGUEID = "leagueid";
    }

    public static class JOINLEAGUEENABLETEAMS {//查询联赛各队发送请求权限

        public static final String ACTION = "CreateTeam_findCreateTeamRole";
        public static final String USERID = "userid";
        /**
         * This LEAGUEID sends "leaguetid", the spelling also used by LeagueCard, LeagueMargin,
         * LeagueScorer and LeagueSchedule.
         */
        public static final String LEAGUEID = "leaguetid";
    }

    public static class FINDMYTEAM {//查询我的球队

        public static final String ACTION = "CreateTeam_findWoCreateTeam";
        public static final String USERID = "userid";
        public static final String CRTEID = "crteid";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMNATURE = "teamNature";
        public static final String REGION = "region";
        public static final String TEAMIOC = "teamIoc";
        public static final String TEAMINTRODUCE = "teamIntroduce";
        public static final String NUMBER = "number";
        public static final String RECORDDATE = "recordDate";

    }

    public static class SAVEORUPDATACREATETEAM {//创建球队信息

        public static final String ACTION = "CreateTeam_saveOrUpdateCreateTeam";
        public static final String CRTEID = "crteid";
        public static final String TEAMNAME = "teamName";
        public static final String REGION = "region";
        public static final String TEAMIOC = "teamIoc";
        public static final String USERID = "userid";
        public static final String TEAMNATURE = "teamNature";
        public static final String TEAMINTEODUCE = "teamIntroduce";
        public static final String QDJC = "shortName";
    }

    public static class TEAMDETAILS {//球队详细信息

        public static final String ACTION = "CreateTeam_findCreateTeamDetails";
        public static final String CRTEID = "crteid";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMNATURE = "teamNature";
        public static final String REGION = "region";
        /**
         * In this group TEAMIOC is the URL key "teamIocUrl" and TEAMIOCID holds "teamIoc". In the
         * other team groups TEAMIOC itself is "teamIoc".
         */
        public static final String TEAMIOC = "teamIocUrl";
        public static final String TEAMIOCID = "teamIoc";
        public static final String USERID = "userid";
        public static final String TEAMINTEODUCE = "teamIntroduce";
        public static final String RECORDDATE = "recordDate";
        public static final String NUMBER = "number";
        /**
         * This is the same "sigState" key as QUERY.QUANXIAN.
         */
        public static final String LSXGQX = "sigState";
        public static final String QDJC = "shortName";

    }

    public static class SAVECREATETEAMIMG {//创建球队上传头像

        public static final String ACTION = "CreateTeamImg_saveCreateTeamImg";
        /**
         * USERID maps to the key "type", the same string as INFORMATIONIMG.TYPE.
         */
        public static final String USERID = "type";
        public static final String HEADPORTRAITFILE = "headPortraitFile";
        public static final String TEAMIMGID = "teamImgid";

    }

    public static class JOINTEAM {//加入球队

        public static final String ACTION = "CreateTeam_findCreateTeamJoin";
        public static final String USERID = "userid";

    }

    public static class GETMESSAGELIST {//查询消息列表

        public static final String ACTION = "Notice_findNotice";
        public static final String USERID = "userid";
        public static final String MESSAGE = "message";
        public static final String TYPE = "type";
        public static final String STATE = "state";
        public static final String RECORDDATE = "recordDate";
        public static final String TIME = "time";
        public static final String NOTICEID = "noticeid";
    }

    public static class JOINTEAMS {//向某球队发起加入请求

        public static final String ACTION = "CreateTeamApply_saveCreateTeamApply";
        public static final String CRTEID = "crteid";
        public static final String USERID = "userid";
    }

    public static class NOTICEDELETE {//删除消息

        public static final String ACTION = "Notice_deleteNotice";
        public static final String NOTICEID = "noticeid";

    }

    public static class MESSAGEDETAILS {//消息详细信息

        public static final String ACTION = "Notice_findNoticeDetails";
        public static final String USERID = "userid";
        public static final String MESSAGE = "message";
        public static final String TYPE = "type";
        public static final String STATE = "state";
        public static final String RECORDDATE = "recordDate";
        public static final String TIME = "time";
        public static final String NOTICEID = "noticeid";
    }

    public static class LEAGUELIST {//查询联赛列表

        public static final String ACTION = "League_findLeague";
        public static final String NAME = "name";
        public static final String LEAGUEID = "leagueid";
        public static final String LEAGUEIOC = "leagueIoc";
        public static final String REGION = "region";
        public static final String TIME = "time";
        public static final String LEAGURINTRODUCE = "leagueIntroduce";
        public static final String STATE = "state";
        public static final String TOSIGNUPEND = "toSignUpEnd";
        public static final String RECORDDATE = "recordDate";
        public static final String RULESINTRODUCE = "rulesIntroduce";
        public static final String TOSIGUPSTART = "toSignUpStart";
        public static final String REFERRED = "referred";

    }

    public static class LEAGUEDETAILS {//联赛详细信息

        public static final String ACTION = "League_findLeagueDetails";
        public static final String NAME = "name";
        public static final String LEAGUEID = "leagueid";
        /**
         * "LeagueIoc" starts with a capital L here, while LEAGUELIST uses "leagueIoc". The two are
         * different keys.
         */
        public static final String LEAGUEIOC = "LeagueIoc";
        public static final String REGION = "region";
        public static final String TIME = "time";
        public static final String LEAGURINTRODUCE = "leagueIntroduce";
        public static final String STATE = "state";
        public static final String TOSIGNUPEND = "toSignUpEnd";
        public static final String RECORDDATE = "recordDate";
        public static final String RULESINTRODUCE = "rulesIntroduce";
        public static final String TOSIGUPSTART = "toSignUpStart";
    }

    public static class GETCREATETEAMIMG {//系统提供头像

        public static final String ACTION = "CreateTeamImg_findCreateTeamImg";
        public static final String URL = "url";
        public static final String TEAMIMGID = "teamImgid";
        public static final String TEAMIMGNAME = "teamImgName";
        public static final String RECORDDATE = "recordDate";
        public static final String TYPE = "type";

    }

    /**
     * UPDATAMANAGER and UPDATAVERSION are separate version-check actions. Both use the key
     * "updata".
     */
    public static class UPDATAMANAGER {//升级检查

        public static final String ACTION = "getnewversion";
        public static final String UPDATA = "updata";
        public static final String VERSIONINFO = "versioninfo";
        public static final String VERSIONCODE = "versioncode";
        public static final String VERSIONURL = "versionurl";
    }

    public static class UPDATAVERSION {

        public static final String ACTION = "VersionControl_findDescDateVersionControl";
        public static final String VERSION = "version";
        public static final String SIZE = "size";
        public static final String URL = "url";
        public static final String TYPE = "type";
        public static final String MESSAGE = "message";
        public static final String UPDATA = "updata";

    }

    public static class GET_HOME_ADV {//get home adv image

        public static final String ACTION = "getHomeAdv";
        public static final String IMAGE_URL = "imageurl";
        public static final String IMAGE_TYPE = "imagatype";
        public static final String IMAGE_DETAIL = "imagedetail";
        public static final String IMAGE_DATA = "imagedate";
        public static final String ADV_LIST = "advlist";

    }

    public static class FEEDBACK {

        public static final String ACTION = "feedback";
        public static final String CONTENT = "content";

    }

    public static class GET_SYSTEM_PROPERTY {//获取系统列表

        public static final String ACTION = "getsystemproperty";
        public static final String KEYGROUPLIST = "keygrouplist";
        public static final String GROUPNAME = "groupname";
        public static final String GROUPID = "groupid";
        public static final String GROUPLEVEL = "grouplevel";
        public static final String GROUPIMAGE = "groupimage";
        public static final String HOMEGROUPLIST = "homegrouplist";

    }

    /**
     * ACTION and ACTION1 are two different server actions that share the field keys below.
     */
    public static class SUGNING {//报名信息

        public static final String ACTION = "CreateTeam_findLeagueCreateTeamUser";
        public static final String ACTION1 = "CreateTeam_findCreateTeamUser";
        public static final String LEAGUETID = "leaguetid";
        public static final String CRTEID = "crteid";
        public static final String USINID = "usinid";
        public static final String NAME = "name";
        public static final String PHOTO = "photo";
        public static final String ROLE = "role";
        public static final String TEAMLOCATION = "teamLocation";
        public static final String OPINION = "opinion";
        public static final String HEIGHT = "height";
        public static final String WEIGHT = "weight";
        public static final String BIRTHDAY = "birTime";

    }

    public static class SUGNINGDETAILE {//报名信息（详细）

        public static final String ACTION = "CreateTeam_findCreateTeamUserDetails";
        public static final String USERID = "userid";
        public static final String USINID = "usinid";
        public static final String NAME = "name";
        public static final String PHOTO = "photo";
        public static final String ROLE = "role";
        public static final String TEAMLOCATION = "teamLocation";
        public static final String TIME = "time";
        public static final String HEIGHT = "height";
        public static final String WEIGHT = "weight";
        public static final String BIRTHDAY = "birTime";

    }

    public static class MYLEAGUES {//我的联赛

        public static final String ACTION = "ToSighUpLeague_findMyLeague";
        public static final String USERID = "userid";

    }

    public static class TEAMCARDS {//查询球队卡

        /**
         * LeagueCard uses the same action. This group sends team ids as "crteidA" and "crteidB",
         * while LeagueCard sends "crteid" and "leaguetid".
         */
        public static final String ACTION = "League_findScoring";
        public static final String CRTEIDA = "crteidA";
        public static final String CRTEIDB = "crteidB";
        public static final String TEAMNAME = "teamName";
        public static final String USERNAME = "userName";
        /**
         * YELLOW and RED send "huang" and "hong", the same keys that LeagueCard and LeagueMargin
         * name HUANG and HONG.
         */
        public static final String YELLOW = "huang";
        public static final String RED = "hong";
        public static final String NO = "no";
        public static final String SCTYPE = "scType";
        public static final String TEANIMG = "teamImg";

    }

    public static class TEAMDATACENTER {//球队数据

        /**
         * TEAMDATACENTER, LeagueDataCenter_Schedule and LeagueSchedule all call
         * League_findSchedule but send the league id under different keys. The first two use
         * "leagueid" and LeagueSchedule uses "leaguetid".
         */
        public static final String ACTION = "League_findSchedule";
        public static final String TEAMA = "teamA";
        public static final String TEAMB = "teamB";
        public static final String LEAGUEID = "leagueid";
        public static final String SCHEID = "scheid";
        /**
         * "Week" starts with a capital W, and keys compare case-sensitively.
         */
        public static final String WEEK = "Week";
        public static final String ROUNDS = "rounds";
        public static final String GAMEDATE = "gameDate";
        public static final String GAMETIME = "gameTime";
        public static final String COMPETITORS = "competitors";
        public static final String SCTYPE = "scType";
        public static final String state = "state";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMAIMG = "teamAImg";
        public static final String TEAMANUMBER = "teamANumber";
        /**
         * TEBMANUMBER maps to "teamBNumber", the same key as LeagueSchedule.TEAMBNUMBER.
         */
        public static final String TEBMANUMBER = "teamBNumber";
        public static final String TEAMBIMG = "teamBImg";

    }

    public static class LeagueDataCenter_Schedule {//联赛赛程

        public static final String ACTION = "League_findSchedule";
        public static final String TEAMA = "teamA";
        public static final String TEAMB = "teamB";
        public static final String LEAGUEID = "leagueid";
        public static final String SCHEID = "scheid";
        public static final String WEEK = "Week";
        public static final String ROUNDS = "rounds";
        public static final String GAMEDATE = "gameDate";
        public static final String GAMETIME = "gameTime";
        public static final String COMPETITORS = "competitors";
        public static final String SCTYPE = "scType";
        public static final String state = "state";
        public static final String site = "site";
        public static final String TEAMNAME = "teamName";

    }

    public static class LeagueCard {//联赛卡片信息


        public static final String ACTION = "League_findScoring";
        public static final String LEAGUEID = "leaguetid";
        public static final String CRTEID = "crteid";
        public static final String USERNAME = "userName";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMIMG = "teamImg";
        public static final String SCTYPE = "scType";
        public static final String NO = "no";
        public static final String HUANG = "huang";
        public static final String HONG = "hong";

    }

    public static class LeagueMargin {//联赛奖金统计


        public static final String ACTION = "League_findMargin";
        public static final String LEAGUEID = "leaguetid";
        public static final String CRTEID = "crteid";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMIMG = "teamImg";
        public static final String MARGIN = "margin";
        public static final String ALLPUNISHMENTMONEY = "allPunishmentMoney";
        public static final String SCTYPE = "scType";
        public static final String NO = "no";
        public static final String HUANG = "huang";
        public static final String HONG = "hong";


    }

    public static class TEAMLISTOFGOALS {//球队射手榜

        /**
         * This is the same action string as LeagueScorer.ACTION. The two are separate fields, so
         * edit both to keep them in step.
         */
        public static final String ACTION = "League_findTopCcorer";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMIMG = "teamImg";
        public static final String JIN = "jin";
        public static final String SCTYPE = "scType";
        public static final String NO = "no";
        public static final String USERNAME = "userName";

    }

    public static class TEAMAASSISTS {//球队助攻榜

        public static final String ACTION = "League_findEntryList";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMIMG = "teamImg";
        public static final String SCNUM = "scNum";
        public static final String NO = "no";
        /**
         * USERNAME here is "username" in lower case, while TEAMLISTOFGOALS and the league groups
         * use "userName".
         */
        public static final String USERNAME = "username";

    }

    public static class TEAMSEACH {//球队搜索

        public static final String ACTION = "CreateTeam_findTeamByName";
        public static final String CRTEID = "crteid";
        public static final String TEAMNAME = "teamName";
        public static final String REGION = "region";
        public static final String NUMBER = "number";
        public static final String TEAMIOC = "teamIoc";
        public static final String USERID = "userid";
        public static final String TEAMNATURE = "teamNature";
        public static final String TEAMINTRODUCE = "teamIntroduce";
        public static final String RECORDDATE = "recordDate";

    }

    public static class MODIFYPASSWORD {//修改密码

        public static final String ACTION = "User_changePassword";
        public static final String USERID = "userid";
        public static final String PASSWORD = "password";


    }

    /**
     * Password reset and its SMS check identify the user by "phone", not "userid".
     */
    public static class RETRIEVEPASSWORD {//重置密码

        public static final String ACTION = "User_retrievePassword";
        public static final String PASSWORD = "password";
        public static final String PHONE = "phone";


    }

    public static class SENDSMSPASSWORD {//重置密码发送短信验证码

        public static final String ACTION = "User_validation";
        public static final String PHONE = "phone";
        public static final String VALIDATIONCODE = "validationcode";

    }

    public static class SYSTEMPROPERTY {//系统列表
        public static final String SYSTEMPROPERTY = "system_property";


    }

    public static class SHARE_PRE {
        public static final String BAIDU_PUSH = "baidu_push";
        public static final String SEARCH_WORDS = "search_words";

    }

    public static class LeagueData {
        public static final String USERID = "userid";

    }

    public static class GetLeagueName {
        public static final String ACTION = "League_findAllLeagueName";
        public static final String USERID = "userid";

    }

    public static class LeagueScoreboard {
        public static final String ACTION = "League_findGameRecords";
        public static final String CRTEID = "crteid";
        public static final String Leaguetid = "leaguetid";
        public static final String TEAMIMG = "teamImg";
        public static final String TEAMNAME = "teamName";
        public static final String ALLSCORE = "allScore";
        public static final String VICTORY = "victory";
        public static final String DRAW = "draw";
        public static final String LOSE = "lose";
        public static final String JINGSUM = "jingSnum";
        public static final String ALLJINNUM = "allJinNum";
        public static final String ALLSHINUM = "allShiNum";
        public static final String NO = "no";
    }

    public static class LeagueScorer {
        public static final String ACTION = "League_findTopCcorer";
        public static final String LEAGUEID = "leaguetid";
        public static final String CRTEID = "crteid";
        public static final String USERNAME = "userName";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMIMG = "teamImg";
        public static final String SCTYPE = "scType";
        public static final String JIN = "jin";
        public static final String NO = "no";
        public static final String USERIMG = "userImg";

    }

    public static class LeagueSchedule {
        public static final String ACTION = "League_findSchedule";
        public static final String LEAGUEID = "leaguetid";
        public static final String SCHEID = "scheid";
        public static final String ROUNDS = "rounds";
        public static final String GAMEDATE = "gameDate";
        public static final String GAMETIME = "gameTime";
        public static final String TEAMNAME = "teamName";
        public static final String TEAMAIMG = "teamAImg";
        public static final String TEAMANUMBER = "teamANumber";
        public static final String TEAMB = "teamB";
        public static final String TEAMBNUMBER = "teamBNumber";
        public static final String TEAMBIMG = "teamBImg";
        public static final String SCTYPE = "scType";
        public static final String CRTEIDA = "crteidA";
        public static final String CRTEIDB = "crteidB";
        public static final String STATE = "state";
        public static final String TEAMA = "teamA";

    }

}
