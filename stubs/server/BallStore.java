// Part of the small working replacement of the app's backend server (which cannot be had): the
// in-memory state, loaded from the seed, and every action the app sends, answered from that state.
// BallServer carries the HTTP side.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BallStore {
    /**
     * Every reply built by ok carries SUCCESS in its code field; every refusal from dispatch
     * carries FAILURE.
     */
    static final int SUCCESS = 1010, FAILURE = 1101;
    /**
     * These strings are compared exactly against request values and seeded values: LEADER and
     * PLAYER are member roles, PASSED and PENDING entry states.
     */
    static final String LEADER = "领队", PLAYER = "球员", PASSED = "通过", PENDING = "审核中";
    /** The match event kinds, in the order of a player's counts. */
    static final String[] KINDS = {"goal", "assist", "yellow", "red"};
    /** The profile fields kept as text; birTime is kept apart as a date. */
    static final String[] PROFILE = {"name", "idCard", "teamLocation", "height", "weight", "photo", "cardImg",
            "cardImgTwo", "opinion", "clothingSize", "company", "compost", "email", "address", "provName"};

    interface Action {
        /**
         * A handler may throw: dispatch turns a Fail into its message and any other exception into
         * its toString.
         */
        JSONObject run(Req r) throws Exception;
    }

    /** A refused request: answered with code 1101 and this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static void failIf(boolean refused, String message) {
        if (refused) {
            throw new Fail(message);
        }
    }

    /** One request: its fields, and the headPortraitFile part when it came multipart. */
    static final class Req {
        /**
         * One value per field name; a later put for the same name replaces the earlier one.
         */
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        /**
         * Starts empty, so upload can look for an extension even when no file part came.
         */
        String fileName = "";

        String s(String key) {
            // Missing fields read as "", so comparisons never meet null.
            return p.getOrDefault(key, "");
        }

        int id(String key) {
            // A missing or non-numeric field gives -1, which matches no stored id and which page
            // treats as "not sent".
            return parse(p.get(key));
        }
    }

    static final class User {
        int id;
        String phone, password;
        long created;
        /**
         * Null when no birth date was given or it could not be parsed; rows then show "".
         */
        Long birth;
        final Map<String, String> info = new HashMap<>();

        String info(String key) {
            return info.getOrDefault(key, "");
        }

        String shownName() {
            // Falls back to the phone number while no name has been saved.
            return info("name").isEmpty() ? phone : info("name");
        }
    }

    static final class Team {
        /**
         * icon is the id of an Image; iconUrl gives "" while no image has that id, as with the
         * default 0.
         */
        int id, icon;
        String name = "", shortName = "", region = "", nature = "", intro = "";
        long created;
        /** user id to role (领队 or 球员), in joining order. */
        final Map<Integer, String> members = new LinkedHashMap<>();
    }

    static final class Apply {
        int team, user;
        /**
         * 未审核 while waiting, 已审核 after decide; opinion holds the leader's 同意 or 拒绝.
         */
        String state = "未审核", opinion = "";
    }

    static final class League {
        int id, rounds, margin;
        /**
         * state is compared with 报名中 by enter, which refuses entries in any other state.
         */
        String name, referred, region, icon, intro, rules, state;
        long signUpStart, signUpEnd, created;
    }

    /** A team entered in a league, with its players' jersey numbers. */
    static final class Entry {
        /**
         * margin is the league's deposit, copied when the entry is made.
         */
        int league, team, margin;
        String state;
        /**
         * user id to jersey number, in the order the players were entered.
         */
        final Map<Integer, String> players = new LinkedHashMap<>();
    }

    static final class Match {
        int id, league, round, teamA, teamB;
        long date;
        String time, site;
        /**
         * Only played matches get a score in matchRow and count in standings.
         */
        boolean played;
    }

    static final class Event {
        /**
         * team is the side the user played for in that match; kind indexes KINDS.
         */
        int match, team, user, kind;
    }

    static final class Fine {
        int league, team, amount;
    }

    static final class Notice {
        int id, user;
        String type, message;
        long created;
    }

    static final class Image {
        int id;
        String name, url, type;
        long created;
    }

    /**
     * The server's base URL, put in front of relative advert links.
     */
    private final String base;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    /**
     * Phone number to the last code sent; register removes it once used.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Team> teams = new LinkedHashMap<>();
    private final List<Apply> applies = new ArrayList<>();
    private final Map<Integer, League> leagues = new LinkedHashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Integer, Match> matches = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final List<Fine> fines = new ArrayList<>();
    private final Map<Integer, Notice> notices = new LinkedHashMap<>();
    private final Map<Integer, Image> images = new LinkedHashMap<>();
    private final List<JSONObject> adverts = new ArrayList<>(), versions = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    /** Served files (uploads, generated icons, advert pages, the apk) by path under BASE_URL. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    /** The next id the server gives; above every seeded id. */
    private int seq = 100;

    BallStore(JSONObject seed, String base) throws JSONException {
        this.base = base;
        // The dispatch table: every action the app sends, by the name in its action field or .action path.
        on("LoginUser_findCode", this::sendCode);
        on("LoginUser_saveUser", this::register);
        on("LoginUser_loginUser", this::login);
        on("UserInformation_findUserInformation", this::profile);
        on("UserInformation_saveOrUpdateUserInformation", this::saveProfile);
        on("UserInformationImg_saveUserInformationImg", this::saveUserImage);
        on("Notice_findNotice", this::notices);
        on("Notice_findNoticeDetails", this::notice);
        on("Notice_deleteNotice", this::deleteNotice);
        on("League_findLeague", r -> page(map(leagues.values(), l -> leagueRow(l, false)), r));
        on("League_findLeagueDetails", r -> one(leagueRow(league(r.s("leagueid")), false)));
        // With true, leagueRow puts "rounds-current round" in leagueIntroduce instead of the intro
        // text.
        on("League_findAllLeagueName", r -> page(map(leagues.values(), l -> leagueRow(l, true)), r));
        on("VersionControl_findDescDateVersionControl", this::version);
        on("CreateTeam_saveOrUpdateCreateTeam", this::saveTeam);
        // Only seeded images carry type "system"; uploads keep whatever type the request sent.
        on("CreateTeamImg_findCreateTeamImg", r -> page(map(select(images.values(),
                i -> i.type.equals("system")), this::imageRow), r));
        on("CreateTeamImg_saveCreateTeamImg", this::saveTeamImage);
        on("CreateTeam_findCreateTeam", r -> page(teamsWhere(t -> true), r));
        // contains matches any part of the name, so an empty or missing teamName lists every team.
        on("CreateTeam_findTeamByName", r -> page(teamsWhere(t -> t.name.contains(r.s("teamName"))), r));
        on("CreateTeam_findCreateTeamJoin", this::teamsToJoin);
        on("CreateTeam_findWoCreateTeam", this::myTeams);
        on("CreateTeam_findCreateTeamDetails", this::teamDetails);
        on("CreateTeam_findCreateTeamRole", this::ledTeams);
        on("CreateTeamApply_saveCreateTeamApply", this::apply);
        on("CreateTeamApply_findCreateTeamApply", this::applications);
        on("CreateTeamApply_updateCreateTeamApply", this::decide);
        on("CreateTeam_findLeagueCreateTeamUser", this::playersToEnter);
        on("ToSighUpLeague_saveToSighUpLeague", this::enter);
        on("CreateTeam_findCreateTeamUser", this::signedPlayers);
        on("CreateTeam_findCreateTeamUserDetails", this::playerDetails);
        on("ToSighUpLeague_findLeagueCreateTeam", this::leagueTeams);
        on("ToSighUpLeague_findMyLeague", this::myLeagues);
        on("League_findSchedule", this::schedule);
        // Each lambda reads a player's counts in KINDS order: scorers keep those with a goal, most
        // goals first; ties keep the order of the players' first events, as List.sort is stable.
        on("League_findTopCcorer", r -> page(ranking(scope(r), c -> c[0] > 0, (x, y) -> y[0] - x[0]), r));
        on("League_findEntryList", r -> page(ranking(scope(r), c -> c[1] > 0, (x, y) -> y[1] - x[1]), r));
        // The card table keeps players with any card and ranks by red cards, then by yellow.
        on("League_findScoring", r -> page(ranking(scope(r), c -> c[2] + c[3] > 0,
                (x, y) -> y[3] != x[3] ? y[3] - x[3] : y[2] - x[2]), r));
        on("League_findGameRecords", this::standings);
        on("League_findMargin", this::margins);
        on("AdvertImg_findAdvertImg", this::adverts);
        on("feedback", this::feedback);
        // The seed loads after the table is built; a failed lookup while loading throws Fail,
        // which BallServer reports as a bad seed.
        load(seed);
    }

    private void on(String action, Action a) {
        actions.put(action, a);
    }

    /** Answers one request: the action's reply, or code 1101 with the reason it was refused. */
    synchronized JSONObject dispatch(Req r) {
        Action a = actions.get(r.s("action"));
        try {
            // An absent action reads as "", which has no handler, and is refused with that
            // message.
            failIf(a == null, "未知的请求: " + r.s("action"));
            return a.run(r);
        } catch (Fail e) {
            return obj("code", FAILURE, "message", e.getMessage());
        } catch (Exception e) {
            // Errors other than Fail, such as a JSONException or a NullPointerException, are also
            // answered as a refusal, with the class name in the message.
            return obj("code", FAILURE, "message", e.toString());
        }
    }

    synchronized byte[] file(String path) {
        // Null when nothing is stored at the path; BallServer answers that with 404.
        return files.get(path);
    }

    // ---- users ----

    private JSONObject sendCode(Req r) {
        String phone = r.s("username");
        // The phone must be 1 followed by ten digits, for example 13800000000; a registered phone
        // gets no code.
        failIf(!phone.matches("1\\d{10}"), "请输入正确的手机号");
        failIf(byPhone(phone) != null, "该手机号已注册");
        // Six digits, zero-padded: 42 becomes "000042"; a new request replaces the phone's earlier
        // code, and the code itself is the reply's message.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return ok(code);
    }

    private JSONObject register(Req r) {
        String phone = r.s("username");
        failIf(byPhone(phone) != null, "该手机号已注册");
        // A phone that was never sent a code gives null here; "" never equals null, so it is
        // refused.
        failIf(!r.s("code").equals(codes.get(phone)), "验证码错误");
        failIf(r.s("password").isEmpty(), "请输入密码");
        // Removing the code makes it single-use, and it happens only after every check has passed.
        codes.remove(phone);
        User u = new User();
        u.id = seq++;
        u.phone = phone;
        u.password = r.s("password");
        u.created = System.currentTimeMillis();
        users.put(u.id, u);
        return ok("注册成功");
    }

    private JSONObject login(Req r) throws JSONException {
        User u = byPhone(r.s("username"));
        failIf(u == null || !u.password.equals(r.s("password")), "用户名或密码错误");
        // logid is the user's id, which later requests send back as usinid or userid.
        return ok("登录成功").put("rows", obj("logid", u.id, "username", u.phone, "recordDate", date(u.created)));
    }

    private JSONObject profile(Req r) throws JSONException {
        User u = user(r.s("usinid"));
        JSONObject row = obj("usinid", u.id, "telePhone", u.phone, "birTime", u.birth == null ? "" : date(u.birth),
                "sigState", sigState(u, null));
        for (String key : PROFILE) {
            row.put(key, u.info(key));
        }
        return one(row);
    }

    private JSONObject saveProfile(Req r) {
        User u = user(r.s("usinid"));
        // Once any of the user's entries is approved, name and idCard may still be sent, but only
        // unchanged.
        failIf(PASSED.equals(sigState(u, null)) && (changes(u, r, "name") || changes(u, r, "idCard")),
                "联赛报名已通过审核,不能修改姓名和身份证号码");
        // Only these six keys are taken from the request; photos change through saveUserImage, and
        // the other profile keys only through the seed.
        for (String key : new String[] {"name", "idCard", "clothingSize", "teamLocation", "height", "weight"}) {
            if (r.p.containsKey(key)) {
                // The form's placeholder 请填写 is stored as an empty value.
                u.info.put(key, r.s(key).equals("请填写") ? "" : r.s(key));
            }
        }
        if (r.p.containsKey("birTime")) {
            // A birTime that does not parse, or is empty, clears the birth date.
            u.birth = day(r.s("birTime"));
        }
        return ok("保存成功");
    }

    private static boolean changes(User u, Req r, String key) {
        // A field that was not sent counts as unchanged.
        return r.p.containsKey(key) && !r.s(key).equals(u.info(key));
    }

    /** type 0: ID card front, 1: its back, 2: head photo. The reply's message is the stored path. */
    private JSONObject saveUserImage(Req r) {
        User u = user(r.s("usinid"));
        String key = r.s("type").equals("0") ? "cardImg" : r.s("type").equals("1") ? "cardImgTwo"
                : r.s("type").equals("2") ? "photo" : null;
        failIf(key == null, "图片类型错误");
        failIf(PASSED.equals(sigState(u, null)), "联赛报名已通过审核,不能修改照片");
        // The file is stored only after the type and approval checks, so a refused request leaves
        // no upload behind.
        String path = upload(r);
        u.info.put(key, path);
        return ok(path);
    }

    private String upload(Req r) {
        failIf(r.file == null || r.file.length == 0, "请选择图片");
        int dot = r.fileName.lastIndexOf('.');
        // The name takes the next seq and the upload's extension: "me.png" with seq 120 gives
        // "/upload/120.png"; a name without a dot gets ".jpg".
        String path = "/upload/" + seq++ + (dot >= 0 ? r.fileName.substring(dot) : ".jpg");
        files.put(path, r.file);
        return path;
    }

    // ---- notices ----

    private JSONObject notices(Req r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (Notice n : notices.values()) {
            if (n.user == r.id("userid")) {
                // Notices are kept in creation order, so inserting each match at the front lists
                // the newest first.
                rows.add(0, noticeRow(n));
            }
        }
        return page(rows, r);
    }

    private JSONObject notice(Req r) throws JSONException {
        Notice n = notices.get(r.id("noticeid"));
        failIf(n == null, "消息不存在");
        return one(noticeRow(n));
    }

    private JSONObject deleteNotice(Req r) {
        // remove gives null when no notice has that id, which is then refused.
        failIf(notices.remove(r.id("noticeid")) == null, "消息不存在");
        return ok("删除成功");
    }

    /**
     * Used by decide and enter; each notice takes its id from the shared seq.
     */
    private void notify(int user, String type, String message) {
        Notice n = new Notice();
        n.id = seq++;
        n.user = user;
        n.type = type;
        n.message = message;
        n.created = System.currentTimeMillis();
        notices.put(n.id, n);
    }

    // ---- version ----

    private JSONObject version(Req r) throws JSONException {
        JSONObject latest = null;
        for (JSONObject v : versions) {
            // Keeps the entry with the highest numeric version among those whose type matches;
            // optInt gives 0 for a version that is not a number.
            if (v.optString("type").equals(r.s("type"))
                    && (latest == null || v.optInt("version") > latest.optInt("version"))) {
                latest = v;
            }
        }
        failIf(latest == null, "暂无版本信息");
        String url = latest.getString("url");
        // size is the byte length of the file that load stores at "/" plus the version's url.
        return one(obj("version", latest.getString("version"), "url", url, "message", latest.optString("message"),
                "size", String.valueOf(files.get("/" + url).length)));
    }

    // ---- teams ----

    /** Creates a team, its sender its leader, or updates the given fields of one the sender leads. */
    private JSONObject saveTeam(Req r) throws JSONException {
        User u = user(r.s("userid"));
        // An empty or missing crteid creates a team; any other value must name an existing team
        // that the sender leads.
        boolean create = r.s("crteid").isEmpty();
        Team t = create ? new Team() : team(r.s("crteid"));
        failIf(!create && !LEADER.equals(t.members.get(u.id)), "只有领队可以修改球队信息");
        // A new team's name starts as "", so creating one without teamName is refused.
        String name = r.p.getOrDefault("teamName", t.name).trim();
        failIf(name.isEmpty(), "请填写球队名称");
        for (Team other : teams.values()) {
            // A name already used by another team is refused; an update may keep its own name.
            failIf(other != t && other.name.equals(name), "球队名称已存在");
        }
        // A sent teamIoc must be an existing image id, unless it equals the icon the team already
        // has.
        failIf(r.p.containsKey("teamIoc") && r.id("teamIoc") != t.icon && !images.containsKey(r.id("teamIoc")),
                "球队图标不存在");
        t.name = name;
        t.shortName = r.p.getOrDefault("shortName", t.shortName);
        t.region = r.p.getOrDefault("region", t.region);
        t.nature = r.p.getOrDefault("teamNature", t.nature);
        t.intro = r.p.getOrDefault("teamIntroduce", t.intro);
        t.icon = r.p.containsKey("teamIoc") ? r.id("teamIoc") : t.icon;
        // The id, the creation time and the leader are set only after every check has passed, so a
        // refused create leaves nothing behind.
        if (create) {
            t.id = seq++;
            t.created = System.currentTimeMillis();
            t.members.put(u.id, LEADER);
            teams.put(t.id, t);
        }
        return ok(create ? "创建成功" : "修改成功").put("rows", obj("crteid", t.id));
    }

    private JSONObject saveTeamImage(Req r) throws JSONException {
        Image i = new Image();
        // upload takes a seq for the file name before the image takes its own id, so the two
        // numbers differ by one.
        i.url = upload(r);
        i.id = seq++;
        i.name = r.fileName;
        i.type = r.s("type");
        i.created = System.currentTimeMillis();
        images.put(i.id, i);
        return ok("上传成功").put("rows", obj("teamImgid", i.id, "url", i.url));
    }

    private JSONObject teamsToJoin(Req r) throws JSONException {
        User u = user(r.s("userid"));
        // Leaves out teams the user belongs to and those with the user's application still
        // waiting.
        return page(teamsWhere(t -> !t.members.containsKey(u.id) && pending(t.id, u.id) == null), r);
    }

    private JSONObject myTeams(Req r) throws JSONException {
        User u = user(r.s("userid"));
        return page(teamsWhere(t -> t.members.containsKey(u.id)), r);
    }

    /** The team, with the viewer's role in it under "userid". */
    private JSONObject teamDetails(Req r) throws JSONException {
        Team t = team(r.s("crteid"));
        JSONObject row = teamRow(t);
        row.put("teamIoc", t.icon);
        row.put("teamIocUrl", iconUrl(t));
        // The viewer's role, 领队 or 球员, or "" when the viewer is not a member.
        row.put("userid", t.members.getOrDefault(r.id("userid"), ""));
        row.put("sigState", sigState(null, t));
        return one(row);
    }

    /** The teams the user leads: those a league can be entered with. */
    private JSONObject ledTeams(Req r) throws JSONException {
        User u = user(r.s("userid"));
        return page(teamsWhere(t -> LEADER.equals(t.members.get(u.id))), r);
    }

    // ---- applications to join a team ----

    /** crteid is a list like "3,8,": one application per team, all or none. */
    private JSONObject apply(Req r) {
        User u = user(r.s("userid"));
        List<Team> chosen = new ArrayList<>();
        // "3,8," splits into "3" and "8"; blank items are skipped, and every team is checked
        // before any application is added.
        for (String id : r.s("crteid").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Team t = team(id);
            failIf(t.members.containsKey(u.id), "你已是" + t.name + "的成员");
            // A team listed twice, as in "3,3", is refused the same way as one with an application
            // already waiting.
            failIf(pending(t.id, u.id) != null || chosen.contains(t), "你已申请加入" + t.name + ",请等候审核");
            chosen.add(t);
        }
        failIf(chosen.isEmpty(), "至少选择一支球队");
        for (Team t : chosen) {
            Apply a = new Apply();
            a.team = t.id;
            a.user = u.id;
            applies.add(a);
        }
        return ok("申请已提交");
    }

    /** A team's applications in one state (未审核 or 已审核), newest first; for its leader only. */
    private JSONObject applications(Req r) throws JSONException {
        Team t = team(r.s("crteid"));
        // Only the team's leader, sent as userid, may see its applications.
        leads(t, r.s("userid"));
        List<JSONObject> rows = new ArrayList<>();
        for (Apply a : applies) {
            if (a.team == t.id && a.state.equals(r.s("state"))) {
                User u = users.get(a.user);
                // Newest first; role is "" for an applicant who is not a member, 球员 once accepted.
                rows.add(0, playerRow(u, t.members.getOrDefault(u.id, "")).put("opinion", a.opinion));
            }
        }
        return page(rows, r);
    }

    /** userid is the applicant, applyid the reviewing leader; 同意 makes the applicant a player. */
    private JSONObject decide(Req r) {
        Team t = team(r.s("crteid"));
        // Here the reviewing leader comes as applyid and the applicant as userid.
        leads(t, r.s("applyid"));
        User u = user(r.s("userid"));
        Apply a = pending(t.id, u.id);
        failIf(a == null, "没有待审核的申请");
        String opinion = r.s("opinion");
        failIf(!opinion.equals("同意") && !opinion.equals("拒绝"), "请选择同意或拒绝");
        // The application is marked reviewed whatever the answer, and the applicant is told either
        // way.
        a.state = "已审核";
        a.opinion = opinion;
        if (opinion.equals("同意")) {
            t.members.put(u.id, PLAYER);
        }
        notify(u.id, "入队审核", t.name + (opinion.equals("同意") ? "同意" : "拒绝") + "了你的入队申请");
        return ok("审核成功");
    }

    private Apply pending(int team, int user) {
        // Gives the first waiting application; apply keeps a user from having two for the same
        // team.
        for (Apply a : applies) {
            if (a.team == team && a.user == user && a.state.equals("未审核")) {
                return a;
            }
        }
        return null;
    }

    private void leads(Team t, String userId) {
        // An id that is not a number parses to -1, which is no member, so it is refused.
        failIf(!LEADER.equals(t.members.get(parse(userId))), "只有领队可以审核球员");
    }

    // ---- league entries ----

    /** One row: tsulList, the jersey numbers the team's entry already uses; userinList, the members not in it. */
    private JSONObject playersToEnter(Req r) throws JSONException {
        Team t = team(r.s("crteid"));
        // The league must exist, though the team may have no entry in it yet.
        Entry e = entry(league(r.s("leaguetid")).id, t.id);
        List<JSONObject> taken = new ArrayList<>(), free = new ArrayList<>();
        if (e != null) {
            for (String no : e.players.values()) {
                taken.add(obj("jerseyNo", no));
            }
        }
        for (Map.Entry<Integer, String> m : t.members.entrySet()) {
            if (e == null || !e.players.containsKey(m.getKey())) {
                free.add(playerRow(users.get(m.getKey()), m.getValue()));
            }
        }
        JSONObject row = obj("tsulList", new JSONArray(taken), "userinList", new JSONArray(free));
        // total counts the members still free to enter, not the single row.
        return ok("查询成功").put("total", free.size()).put("rows", new JSONArray().put(row));
    }

    /** userid is a list like "7:10,9:11,": player id and jersey number; adds them to the team's entry. */
    private JSONObject enter(Req r) {
        Team t = team(r.s("crteid"));
        League l = league(r.s("Leagueid"));
        // Entries are accepted only while the league's state is 报名中.
        failIf(!l.state.equals("报名中"), l.name + "不在报名期");
        Entry e = entry(l.id, t.id);
        // Starts from the numbers the team's entry already uses, so add fails on a number taken
        // before or earlier in this request: "7:10,9:10" is refused at 9.
        Set<String> numbers = new HashSet<>(e == null ? List.of() : e.players.values());
        Map<Integer, String> chosen = new LinkedHashMap<>();
        for (String pair : r.s("userid").split(",")) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            String[] idAndNo = pair.split(":", 2);
            int id = parse(idAndNo[0]);
            // A pair without a colon, such as "7", has no number and is refused below.
            String no = idAndNo.length > 1 ? idAndNo[1].trim() : "";
            failIf(!t.members.containsKey(id), "球员不是" + t.name + "的成员");
            failIf(no.isEmpty(), "请填写球衣号");
            failIf(!numbers.add(no), "球衣号" + no + "已被使用");
            // A player already in the entry, or listed twice in this request, is refused by name.
            failIf((e != null && e.players.containsKey(id)) || chosen.put(id, no) != null,
                    users.get(id).shownName() + "已报名");
        }
        failIf(chosen.isEmpty(), "请选择球员");
        // The entry is made only after every pair passes, in state 审核中 with the league's deposit.
        if (e == null) {
            e = new Entry();
            e.league = l.id;
            e.team = t.id;
            e.margin = l.margin;
            e.state = PENDING;
            entries.add(e);
        }
        e.players.putAll(chosen);
        // A set, so a leader who is also entering gets one notice.
        Set<Integer> told = new HashSet<>(chosen.keySet());
        for (Map.Entry<Integer, String> m : t.members.entrySet()) {
            if (m.getValue().equals(LEADER)) {
                told.add(m.getKey());
            }
        }
        for (int user : told) {
            notify(user, "联赛报名", t.name + "已报名" + l.name + ",等待审核");
        }
        return ok("报名成功,等待审核");
    }

    /** With leaguetid: that entry's players; without: all members. opinion holds the jersey number. */
    private JSONObject signedPlayers(Req r) throws JSONException {
        Team t = team(r.s("crteid"));
        List<JSONObject> rows = new ArrayList<>();
        if (r.p.containsKey("leaguetid")) {
            Entry e = entry(r.id("leaguetid"), t.id);
            // Without an entry in that league the list is empty; a player who has since left the
            // team shows as 球员.
            if (e != null) {
                for (Map.Entry<Integer, String> p : e.players.entrySet()) {
                    rows.add(playerRow(users.get(p.getKey()), t.members.getOrDefault(p.getKey(), PLAYER))
                            .put("opinion", p.getValue()));
                }
            }
        } else {
            for (Map.Entry<Integer, String> m : t.members.entrySet()) {
                String no = "";
                // Without leaguetid, a member's number comes from the last entry of the team that
                // holds the member, or "" when there is none.
                for (Entry e : entries) {
                    if (e.team == t.id && e.players.containsKey(m.getKey())) {
                        no = e.players.get(m.getKey());
                    }
                }
                rows.add(playerRow(users.get(m.getKey()), m.getValue()).put("opinion", no));
            }
        }
        return page(rows, r);
    }

    private JSONObject playerDetails(Req r) throws JSONException {
        User u = user(r.s("userid"));
        String role = "";
        for (Team t : teams.values()) {
            // The role comes from the first team, in creation order, that has the user.
            if (t.members.containsKey(u.id)) {
                role = t.members.get(u.id);
                break;
            }
        }
        return one(playerRow(u, role));
    }

    private JSONObject leagueTeams(Req r) throws JSONException {
        League l = league(r.s("leagueid"));
        List<JSONObject> rows = new ArrayList<>();
        for (Entry e : entries) {
            if (e.league == l.id) {
                rows.add(teamRow(teams.get(e.team)));
            }
        }
        return page(rows, r);
    }

    /** The leagues where the user plays or a team of the user is entered. */
    private JSONObject myLeagues(Req r) throws JSONException {
        User u = user(r.s("userid"));
        // Counts entries where the user plays or where the entered team has the user as a member.
        return page(map(select(leagues.values(), l -> {
            for (Entry e : entries) {
                if (e.league == l.id
                        && (e.players.containsKey(u.id) || teams.get(e.team).members.containsKey(u.id))) {
                    return true;
                }
            }
            return false;
        }), l -> leagueRow(l, false)), r);
    }

    private Entry entry(int league, int team) {
        // Gives the first match; enter adds to an existing entry instead of making a second one.
        for (Entry e : entries) {
            if (e.league == league && e.team == team) {
                return e;
            }
        }
        return null;
    }

    // ---- data centre: all computed from matches and their events ----

    /** A team's matches by teamName, or a league's by leaguetid (one round when rounds is sent). */
    private JSONObject schedule(Req r) throws JSONException {
        List<Match> chosen;
        // teamName is used when both are sent, and must match a team's name exactly.
        if (r.p.containsKey("teamName")) {
            Team t = teamNamed(r.s("teamName"));
            chosen = select(matches.values(), m -> m.teamA == t.id || m.teamB == t.id);
        } else {
            League l = league(r.s("leaguetid"));
            chosen = select(matches.values(),
                    m -> m.league == l.id && (!r.p.containsKey("rounds") || m.round == r.id("rounds")));
        }
        // Earliest first; matches at the same time keep their seeded order.
        chosen.sort(Comparator.comparingLong(m -> m.date));
        return page(map(chosen, this::matchRow), r);
    }

    /** Which events a player table counts: a team's (by teamName) or a league's (by leaguetid). */
    private Predicate<Event> scope(Req r) {
        // As in schedule, teamName takes precedence over leaguetid.
        if (r.p.containsKey("teamName")) {
            Team t = teamNamed(r.s("teamName"));
            return e -> e.team == t.id;
        }
        League l = league(r.s("leaguetid"));
        return e -> matches.get(e.match).league == l.id;
    }

    /**
     * Players ranked by their counts [goals, assists, yellow, red] in the chosen events. One row shape
     * serves the scorer, assist and card tables: each parser reads its own keys.
     */
    private List<JSONObject> ranking(Predicate<Event> which, Predicate<int[]> keep, Comparator<int[]> order) {
        // Counts are keyed by the user and team together, so a player who had events for two teams
        // gets two rows.
        Map<List<Integer>, int[]> counts = new LinkedHashMap<>();
        for (Event e : events) {
            if (which.test(e)) {
                // Two goals and a yellow card for user 7 of team 3 give [2, 0, 1, 0] under the key
                // (7, 3).
                counts.computeIfAbsent(List.of(e.user, e.team), k -> new int[KINDS.length])[e.kind]++;
            }
        }
        List<Map.Entry<List<Integer>, int[]>> ranked = select(counts.entrySet(), c -> keep.test(c.getValue()));
        ranked.sort((x, y) -> order.compare(x.getValue(), y.getValue()));
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<List<Integer>, int[]> c : ranked) {
            User u = users.get(c.getKey().get(0));
            Team t = teams.get(c.getKey().get(1));
            int[] n = c.getValue();
            // no is the 1-based position after sorting; the name goes out under both userName and
            // username.
            rows.add(obj("no", rows.size() + 1, "userName", u.shownName(), "username", u.shownName(),
                    "teamName", t.name, "crteid", t.id, "teamImg", iconUrl(t),
                    "jin", n[0], "scNum", n[1], "huang", n[2], "hong", n[3]));
        }
        return rows;
    }

    /** Standings of the league's teams from its played matches: 3 points a win, 1 a draw. */
    private JSONObject standings(Req r) throws JSONException {
        League l = league(r.s("leaguetid"));
        Map<Integer, int[]> table = new LinkedHashMap<>(); // won, drawn, lost, goals for, goals against
        for (Entry e : entries) {
            if (e.league == l.id) {
                // Every entered team starts with zeros, so one that has not played still appears
                // in the table.
                table.put(e.team, new int[5]);
            }
        }
        for (Match m : matches.values()) {
            if (m.league == l.id && m.played) {
                // Each played match is counted once from each side; result adds a team that played
                // without an entry.
                result(table, m.teamA, goals(m, m.teamA), goals(m, m.teamB));
                result(table, m.teamB, goals(m, m.teamB), goals(m, m.teamA));
            }
        }
        List<Map.Entry<Integer, int[]>> ranked = new ArrayList<>(table.entrySet());
        // Sorts by points, highest first, then goal difference (against minus for, ascending),
        // then goals scored: at 7 points with 5-2 and 6-3 the difference ties at 3 and 6 goals
        // ranks first.
        ranked.sort(Comparator.comparingInt((Map.Entry<Integer, int[]> x) -> -points(x.getValue()))
                .thenComparingInt(x -> x.getValue()[4] - x.getValue()[3]).thenComparingInt(x -> -x.getValue()[3]));
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, int[]> x : ranked) {
            Team t = teams.get(x.getKey());
            int[] c = x.getValue();
            rows.add(obj("no", rows.size() + 1, "crteid", t.id, "teamName", t.name, "teamImg", iconUrl(t),
                    "victory", c[0], "draw", c[1], "lose", c[2], "allJinNum", c[3], "allShiNum", c[4],
                    "jingSnum", c[3] - c[4], "allScore", points(c)));
        }
        return page(rows, r);
    }

    private static void result(Map<Integer, int[]> table, int team, int scored, int conceded) {
        int[] c = table.computeIfAbsent(team, k -> new int[5]);
        // Slot 0 is a win, 1 a draw, 2 a loss: a 2-1 score adds a win for the scorer of two.
        c[scored > conceded ? 0 : scored == conceded ? 1 : 2]++;
        c[3] += scored;
        c[4] += conceded;
    }

    private static int points(int[] c) {
        // Two wins and a draw give 3 * 2 + 1 = 7 points.
        return 3 * c[0] + c[1];
    }

    /** Each entered team's deposit, the sum of its fines and its cards in the league. */
    private JSONObject margins(Req r) throws JSONException {
        League l = league(r.s("leaguetid"));
        List<JSONObject> rows = new ArrayList<>();
        for (Entry e : entries) {
            if (e.league != l.id) {
                continue;
            }
            Team t = teams.get(e.team);
            // The deposit comes from the entry, the fines add up all of the team's fines in this
            // league, and the cards count its events in the league's matches.
            int fined = 0;
            int[] cards = new int[KINDS.length];
            for (Fine f : fines) {
                fined += f.league == l.id && f.team == t.id ? f.amount : 0;
            }
            for (Event v : events) {
                if (v.team == t.id && matches.get(v.match).league == l.id) {
                    // Goals and assists are counted too, but only the yellow and red counts go
                    // out.
                    cards[v.kind]++;
                }
            }
            rows.add(obj("no", rows.size() + 1, "crteid", t.id, "teamName", t.name, "teamImg", iconUrl(t),
                    "margin", e.margin, "allPunishmentMoney", fined, "huang", cards[2], "hong", cards[3]));
        }
        return page(rows, r);
    }

    private int goals(Match m, int team) {
        int n = 0;
        for (Event e : events) {
            // Scores are never stored: a team's goals in a match are its goal events there.
            n += e.match == m.id && e.team == team && e.kind == 0 ? 1 : 0;
        }
        return n;
    }

    /** The first round with a match still to play, or the last round played, or 1. */
    private int currentRound(League l) {
        int next = 0, last = 1;
        for (Match m : matches.values()) {
            // With round 1 played and rounds 2 and 3 unplayed this gives 2; with every match
            // played up to round 3 it gives 3; with no matches, 1.
            if (m.league == l.id && !m.played && (next == 0 || m.round < next)) {
                next = m.round;
            } else if (m.league == l.id && m.played) {
                last = Math.max(last, m.round);
            }
        }
        return next > 0 ? next : last;
    }

    // ---- adverts, feedback ----

    private JSONObject adverts(Req r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        // Only adverts whose state is "1" are listed; each row is a copy, so setting its url
        // leaves the seeded object unchanged.
        for (JSONObject a : select(adverts, a -> a.optString("state").equals("1"))) {
            JSONObject row = new JSONObject(a.toString());
            String url = a.getString("url");
            // A relative link gets the base in front: "/ad/1.html" becomes base + "/ad/1.html".
            rows.add(row.put("url", url.startsWith("/") ? base + url : url));
        }
        // Ascending by the sort field, which counts as 0 when missing.
        rows.sort(Comparator.comparingInt(a -> a.optInt("sort")));
        return page(rows, r);
    }

    private JSONObject feedback(Req r) throws JSONException {
        // Blank content is refused; other content is stored as sent, untrimmed.
        failIf(r.s("content").trim().isEmpty(), "请填写意见");
        feedback.add(r.s("content"));
        return ok("提交成功").put("success", true);
    }

    // ---- rows ----

    private JSONObject leagueRow(League l, boolean rounds) {
        // Dates go out as {"time": ms} objects; with rounds set, leagueIntroduce carries for
        // example "10-3", ten rounds with round 3 current.
        return obj("leagueid", l.id, "name", l.name, "referred", l.referred, "region", l.region,
                "toSignUpStart", date(l.signUpStart), "toSignUpEnd", date(l.signUpEnd),
                "leagueIntroduce", rounds ? l.rounds + "-" + currentRound(l) : l.intro,
                "rulesIntroduce", l.rules, "state", l.state, "recordDate", date(l.created), "leagueIoc", l.icon);
    }

    /** A team in lists: teamIoc is the icon's path, userid its leader. */
    private JSONObject teamRow(Team t) {
        // The last member holding 领队 in joining order; 0 when none does.
        int leader = 0;
        for (Map.Entry<Integer, String> m : t.members.entrySet()) {
            leader = m.getValue().equals(LEADER) ? m.getKey() : leader;
        }
        return obj("crteid", t.id, "teamName", t.name, "shortName", t.shortName, "region", t.region,
                "teamNature", t.nature, "teamIntroduce", t.intro, "teamIoc", iconUrl(t), "userid", leader,
                "number", t.members.size(), "recordDate", date(t.created));
    }

    private List<JSONObject> teamsWhere(Predicate<Team> which) {
        return map(select(teams.values(), which), this::teamRow);
    }

    private JSONObject playerRow(User u, String role) {
        return obj("usinid", u.id, "name", u.shownName(), "teamLocation", u.info("teamLocation"),
                "birTime", u.birth == null ? "" : date(u.birth), "photo", u.info("photo"),
                "height", u.info("height"), "weight", u.info("weight"), "role", role);
    }

    private JSONObject matchRow(Match m) {
        Team a = teams.get(m.teamA), b = teams.get(m.teamB);
        // Scores stay "" until the match is played; state is then for example "2:1", else "VS".
        String goalsA = m.played ? "" + goals(m, a.id) : "", goalsB = m.played ? "" + goals(m, b.id) : "";
        return obj("scheid", m.id, "rounds", m.round, "gameDate", date(m.date), "gameTime", m.time, "site", m.site,
                "teamA", a.name, "teamB", b.name, "teamAImg", iconUrl(a), "teamBImg", iconUrl(b),
                "crteidA", a.id, "crteidB", b.id, "teamANumber", goalsA, "teamBNumber", goalsB,
                "state", m.played ? goalsA + ":" + goalsB : "VS");
    }

    private JSONObject noticeRow(Notice n) {
        return obj("noticeid", n.id, "userid", n.user, "type", n.type, "message", n.message,
                "recordDate", date(n.created));
    }

    private JSONObject imageRow(Image i) {
        return obj("teamImgid", i.id, "teamImgName", i.name, "url", i.url, "type", i.type,
                "recordDate", date(i.created));
    }

    private String iconUrl(Team t) {
        Image i = images.get(t.icon);
        return i == null ? "" : i.url;
    }

    /** 通过 when the user (or team) is in an approved entry, else the state of any other entry, else "". */
    private String sigState(User u, Team t) {
        String state = "";
        for (Entry e : entries) {
            // A null user switches to team mode, matching entries by team instead of by player.
            if (u != null ? e.players.containsKey(u.id) : e.team == t.id) {
                // An approved entry wins whatever the order; otherwise the last entry's state is
                // kept: 审核中 then 通过 gives 通过, and so does 通过 then 审核中.
                state = e.state.equals(PASSED) ? PASSED : state.equals(PASSED) ? state : e.state;
            }
        }
        return state;
    }

    // ---- look-ups ----

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User user(String id) {
        // An id that is not a number parses to -1, finds no user and is refused.
        User u = users.get(parse(id));
        failIf(u == null, "用户不存在");
        return u;
    }

    private Team team(String id) {
        Team t = teams.get(parse(id));
        failIf(t == null, "球队不存在");
        return t;
    }

    private Team teamNamed(String name) {
        for (Team t : teams.values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        // Thrown directly, because the loop has no single value to check with failIf.
        throw new Fail("球队不存在");
    }

    private League league(String id) {
        League l = leagues.get(parse(id));
        failIf(l == null, "联赛不存在");
        return l;
    }

    // ---- envelope, paging, dates ----

    /** A JSON object of the key/value pairs given in turn; null values go out as "". */
    static JSONObject obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return new JSONObject(m);
    }

    static JSONObject ok(String message) {
        return obj("code", SUCCESS, "message", message);
    }

    static JSONObject one(JSONObject row) throws JSONException {
        // one puts a single object under rows, whereas page puts an array there.
        return ok("查询成功").put("rows", row);
    }

    /** The page asked for by page (1-based) and rows (its size), or all when they are absent; total counts all. */
    static JSONObject page(List<JSONObject> all, Req r) throws JSONException {
        // With 25 rows, rows=10 and page=3, from is 20 and the page holds rows 20 to 24; a missing
        // page counts as 1, and a page past the end is empty.
        int size = r.id("rows"), from = (Math.max(1, r.id("page")) - 1) * Math.max(size, 0);
        List<JSONObject> rows = size > 0
                ? all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())) : all;
        return ok("查询成功").put("total", all.size()).put("rows", new JSONArray(rows));
    }

    static JSONObject date(long ms) {
        // Dates go out as an object holding the epoch milliseconds under time.
        return obj("time", ms);
    }

    /** A "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" date in local time, or null. */
    static Long day(String text) {
        try {
            // Texts longer than ten characters are read with the time part; an empty or malformed
            // text gives null.
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    static int parse(String s) {
        try {
            // Spaces around the number are ignored; null or non-numeric text gives -1.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Keeps the collection's iteration order, which several lists rely on for their ordering.
     */
    static <T> List<T> select(Collection<T> all, Predicate<T> which) {
        List<T> out = new ArrayList<>();
        for (T x : all) {
            if (which.test(x)) {
                out.add(x);
            }
        }
        return out;
    }

    static <T> List<JSONObject> map(Collection<T> all, Function<T, JSONObject> row) {
        List<JSONObject> out = new ArrayList<>();
        for (T x : all) {
            out.add(row.apply(x));
        }
        return out;
    }

    // ---- seed ----

    /** Loads what the app cannot write itself: icons, users, teams, leagues with their matches, adverts, versions. */
    private void load(JSONObject seed) throws JSONException {
        // The order matters: teams look up their users and leagues look up their teams, so images
        // and users come first; every seeded record gets the same creation time.
        long now = System.currentTimeMillis();
        for (JSONObject o : each(seed, "images")) {
            Image i = new Image();
            // claim keeps seq above every seeded id, so later ids never clash with seeded ones.
            i.id = claim(o.getInt("id"));
            i.name = o.getString("name");
            // Gives the seeded path a generated placeholder image unless a file is already stored
            // there.
            i.url = art(o.getString("url"));
            i.type = "system";
            i.created = now;
            images.put(i.id, i);
        }
        for (JSONObject o : each(seed, "users")) {
            User u = new User();
            u.id = claim(o.getInt("id"));
            u.phone = o.getString("phone");
            u.password = o.getString("password");
            u.created = now;
            // A missing birTime reads as "", which day turns into null.
            u.birth = day(o.optString("birTime"));
            for (String key : PROFILE) {
                u.info.put(key, o.optString(key));
            }
            if (!u.info("photo").isEmpty()) {
                art(u.info("photo"));
            }
            users.put(u.id, u);
        }
        for (JSONObject o : each(seed, "teams")) {
            Team t = new Team();
            t.id = claim(o.getInt("id"));
            t.name = o.getString("teamName");
            t.shortName = o.optString("shortName");
            t.region = o.optString("region");
            t.nature = o.optString("teamNature");
            t.intro = o.optString("teamIntroduce");
            // A team without icon gets 0, for which iconUrl gives "" while no image has that id.
            t.icon = o.optInt("icon");
            t.created = now;
            // The leader is put first, so teamRow and member lists meet the leader before the
            // players.
            t.members.put(user("" + o.getInt("leader")).id, LEADER);
            for (int i = 0; i < o.getJSONArray("players").length(); i++) {
                t.members.put(user(o.getJSONArray("players").getString(i)).id, PLAYER);
            }
            teams.put(t.id, t);
        }
        for (JSONObject o : each(seed, "leagues")) {
            loadLeague(o);
        }
        for (JSONObject o : each(seed, "adverts")) {
            art(o.getString("imgUrl"));
            // A relative advert link gets a generated HTML page holding its title and content as
            // written.
            if (o.getString("url").startsWith("/")) {
                files.put(o.getString("url"), ("<html><head><meta charset=\"utf-8\"><title>" + o.getString("title")
                        + "</title></head><body><h1>" + o.getString("title") + "</h1><p>" + o.getString("content")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            adverts.add(o);
        }
        for (JSONObject o : each(seed, "versions")) {
            // Each version gets a file of 256 copies of one line, whose length version reports as
            // size.
            files.put("/" + o.getString("url"), ("BallTreasure " + o.getString("version") + "\n").repeat(256)
                    .getBytes(StandardCharsets.UTF_8));
            versions.add(o);
        }
    }

    private void loadLeague(JSONObject o) throws JSONException {
        League l = new League();
        l.id = claim(o.getInt("id"));
        l.name = o.getString("name");
        l.referred = o.getString("referred");
        l.region = o.optString("region");
        l.icon = art(o.getString("leagueIoc"));
        l.intro = o.optString("leagueIntroduce");
        l.rules = o.optString("rulesIntroduce");
        l.state = o.getString("state");
        l.signUpStart = day(o.getString("toSignUpStart"));
        l.signUpEnd = day(o.getString("toSignUpEnd"));
        // A league's creation time is taken as the start of its sign-up.
        l.created = l.signUpStart;
        l.rounds = o.getInt("rounds");
        l.margin = o.getInt("margin");
        leagues.put(l.id, l);
        for (JSONObject x : each(o, "entries")) {
            Entry e = new Entry();
            e.league = l.id;
            e.team = team("" + x.getInt("team")).id;
            e.margin = l.margin;
            e.state = x.getString("state");
            JSONObject players = x.getJSONObject("players");
            for (Iterator<String> it = players.keys(); it.hasNext();) {
                String id = it.next();
                // Entry player keys are user ids as text, and their values are jersey numbers.
                e.players.put(user(id).id, players.getString(id));
            }
            entries.add(e);
        }
        for (JSONObject x : each(o, "fines")) {
            Fine f = new Fine();
            f.league = l.id;
            f.team = team("" + x.getInt("team")).id;
            f.amount = x.getInt("amount");
            fines.add(f);
        }
        for (JSONObject x : each(o, "matches")) {
            Match m = new Match();
            m.id = claim(x.getInt("id"));
            m.league = l.id;
            m.round = x.getInt("round");
            // The date and time are joined, so day reads them in the longer pattern.
            m.date = day(x.getString("date") + " " + x.getString("time"));
            m.time = x.getString("time");
            m.site = x.optString("site");
            m.teamA = team("" + x.getInt("teamA")).id;
            m.teamB = team("" + x.getInt("teamB")).id;
            m.played = x.optBoolean("played");
            matches.put(m.id, m);
            for (int k = 0; k < KINDS.length; k++) {
                // Each kind's array lists user ids, one event per item: "goal": [7, 7] is two
                // goals by user 7.
                JSONArray players = x.optJSONArray(KINDS[k]);
                for (int i = 0; players != null && i < players.length(); i++) {
                    Event e = new Event();
                    e.match = m.id;
                    e.user = players.getInt(i);
                    // A user is given to team A when a member there, else to team B, and refused
                    // when in neither; a member of both counts for A.
                    e.team = teams.get(m.teamA).members.containsKey(e.user) ? m.teamA : m.teamB;
                    if (!teams.get(e.team).members.containsKey(e.user)) {
                        throw new JSONException("match " + m.id + ": user " + e.user + " plays for neither team");
                    }
                    e.kind = k;
                    events.add(e);
                }
            }
        }
    }

    private static List<JSONObject> each(JSONObject o, String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        // A missing key gives an empty list rather than an error.
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private int claim(int id) {
        // With seq at 100, claiming 250 raises it to 251; claiming 50 leaves it at 100.
        seq = Math.max(seq, id + 1);
        return id;
    }

    /** Serves a plain one-colour 16x16 PNG at the path (its colour from the path), unless a file is there. */
    private String art(String path) {
        // The colour comes from the path's hash; the mask and the OR set bit 6 of each channel, so
        // no channel falls below 0x40.
        files.computeIfAbsent(path, p -> png(0x404040 | (p.hashCode() * 0x9E3779B1 & 0xBFBFBF)));
        return path;
    }

    static byte[] png(int rgb) {
        int side = 16;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        // A 16x16 RGB image at eight bits per channel: each row starts with filter byte 0 and then
        // three bytes a pixel, 16 * 49 = 784 bytes before compression.
        for (int y = 0; y < side; y++) {
            pixels.write(0);
            for (int x = 0; x < side; x++) {
                // write keeps only the lowest byte, so these three shifts give red, green and
                // blue.
                pixels.write(rgb >> 16);
                pixels.write(rgb >> 8);
                pixels.write(rgb);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
        // DeflaterOutputStream writes a zlib stream, the form PNG image data must take; closing it
        // flushes the last compressed bytes.
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            z.write(pixels.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width and height, then bit depth 8, colour type 2 (truecolour) and zero for compression,
        // filter and interlace.
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        // The CRC covers the chunk type and data but not the length, as PNG requires; ByteBuffer
        // writes the length and CRC big-endian.
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
