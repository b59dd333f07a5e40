/*
 * Shows a bottom bar of five image tabs and one fragment per tab in the content_pager container,
 * starting on the data tab. initCustomView wires the tab images, sets the default index and posts
 * UPDATE_FRAGMENT to handler. Both that message and every tab click that changes the index end in
 * switchFragment(getFragment(mCurrentTabIndex)): the fragment is created by tag on first use,
 * every tagged fragment is hidden, then the chosen one is shown. Separately, a POST fills the
 * static Competition list from a JSON "rows" array, and comhandler turns each image path into an
 * absolute URL in mris. A receiver registered in onResume clicks the join tab when its flagMsg
 * extra is "1".
 */
package com.zenvelix.balltreasure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvelix.balltreasure.bean.Competition;
import com.zenvelix.balltreasure.bean.LeagueBean;
import com.zenvelix.balltreasure.fragment.DataFragment;
import com.zenvelix.balltreasure.fragment.HomeFragment;
import com.zenvelix.balltreasure.fragment.JoinFragment;
import com.zenvelix.balltreasure.fragment.MyFragment;
import com.zenvelix.balltreasure.fragment.TeamFragment;
import com.zenvelix.balltreasure.service.LeagueService;
import com.zenvelix.balltreasure.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 应用主界面
 * <p/>
 * 功能：页面Tab切换
 * <p/>
 */

public class MainTabActivity extends BaseActivity {
    /**
     * Each index is also a child position in nav_bar, a slot in mTabItems and the key for the
     * icon, tag and class lookups below, so these five values must stay 0 to 4 in bar order.
     */
    public static final int PAGE_INDEX_HOME = 0;
    public static final int PAGE_INDEX_TEAM = 1;
    public static final int PAGE_INDEX_JOIN = 2;
    public static final int PAGE_INDEX_DATA = 3;// 数据
    public static final int PAGE_INDEX_MY = 4;
    /**
     * The message "what" that handler treats as a request to show the fragment for
     * mCurrentTabIndex.
     */
    private static final int UPDATE_FRAGMENT = 1;

    /**
     * hideFragment walks this array to find every tag. TAB_COUNT is its length, 5, and initTabs
     * and the click loop iterate up to it.
     */
    public int[] PAGE_INDICES = {PAGE_INDEX_HOME, PAGE_INDEX_TEAM, PAGE_INDEX_JOIN, PAGE_INDEX_DATA, PAGE_INDEX_MY};// Tab总数组
    public int TAB_COUNT = PAGE_INDICES.length;

    /**
     * This is static, so every instance shares it. initCustomView resets it to PAGE_INDEX_DATA.
     */
    public static int mCurrentTabIndex;
    /**
     * Filled by initTabs from the first TAB_COUNT children of nav_bar, in index order.
     */
    private ImageView[] mTabItems;
    private LinearLayout mTab;
    /**
     * Assigned lazily. getFragment and hideFragment call initFragment when it is null, so they
     * still work if handler fires before initCustomView assigns it.
     */
    private FragmentManager fm;
    private AjaxParams params;
    private List<LeagueBean> leagueList;
    /**
     * Shared by all instances. getCompetitionJson clears and refills it on each successful
     * response, and comhandler reads it.
     */
    public static List<Competition> list = new ArrayList<Competition>();
    /**
     * One absolute image URL per Competition, rebuilt by comhandler. It stays null until the first
     * successful response.
     */
    public static String[] mris;

    @Override
    protected void settingInfo() {
        supportFullScreen = true;
    }

    private void initFragment() {
        fm = getSupportFragmentManager();
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        setXsContentView(R.layout.activity_maintab);
        // The request is asynchronous, so the tabs and the first fragment are set up without
        // waiting for it. Its result arrives later through comhandler.
        getCompetitionList();
        mTab = (LinearLayout) findViewById(R.id.nav_bar);
        initTabs();// 初始化导航条目组件(Tab条目图标按钮)
        // Must come after initTabs, because the next line indexes mTabItems.
        mCurrentTabIndex = PAGE_INDEX_DATA;
        mTabItems[mCurrentTabIndex].setSelected(true);// 设置默认项
        initFragment();// 初始化碎片资源
        // Removing any queued switch first leaves exactly one UPDATE_FRAGMENT pending.
        handler.removeMessages(UPDATE_FRAGMENT);
        handler.sendEmptyMessage(UPDATE_FRAGMENT);
    }

    public void getCompetitionList() {
        HttpUtils httpUtils = new HttpUtils();
        // onSuccess parses the body into the shared list and hands it to comhandler. onFailure
        // does nothing, so list and mris keep their previous contents.
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                ConstantUtil.BASE_URL + "/AdvertImg_findAdvertImg.action",
                new RequestCallBack() {
                    @Override
                    public void onSuccess(ResponseInfo arg0) {
                        getCompetitionJson(list, arg0.result.toString());
                        Message message = new Message();
                        message.obj = list;
                        // 发送给主线程
                        comhandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }

    /**
     * The body must be an object with a "rows" array, and each element must carry the seven string
     * keys read below. Clearing first keeps repeated responses from piling up. If a key is missing
     * or the JSON is malformed, the JSONException is caught, and the list keeps only the entries
     * added before the error. For example, a "rows" array of two valid items yields a list of size
     * 2.
     */
    private static void getCompetitionJson(List<Competition> list, String result) {
        list.clear();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray itemArray = object.getJSONArray("rows");

            for (int i = 0; i < itemArray.length(); i++) {
                Competition competition = new Competition();
                JSONObject temp = (JSONObject) itemArray.get(i);
                competition.setAiid(temp.getString("aiid"));
                competition.setContent(temp.getString("content"));
                competition.setImgUrl(temp.getString("imgUrl"));
                competition.setSort(temp.getString("sort"));
                competition.setState(temp.getString("state"));
                competition.setTitle(temp.getString("title"));
                competition.setUrl(temp.getString("url"));
                list.add(competition);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the URL building on the thread that created the handler. An imgUrl of "/a.jpg" becomes
     * BASE_URL + "/a.jpg", with no separator inserted between them.
     */
    Handler comhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            list = (List<Competition>) msg.obj;
            mris = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mris[i] = ConstantUtil.BASE_URL + list.get(i).getImgUrl();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.abel.action.broadcast");
        // One receiver at a time: it unregisters itself after it gets the matching action, and
        // the next onResume registers a new one. One still registered goes at onDestroy.
        if (receiver == null) {
            receiver = new MyBroadcastReciver();
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // receiver is null when onReceive has already unregistered itself, so this check keeps the
        // same receiver from being unregistered twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void initCustomData() {
    }

    /**
     * Expects nav_bar to hold at least TAB_COUNT ImageView children. A single listener instance
     * serves every tab and tells them apart by view identity.
     */
    private void initTabs() {
        OnTabClickListener navItemClickListener = new OnTabClickListener();
        mTabItems = new ImageView[TAB_COUNT];
        for (int i = 0; i < TAB_COUNT; i++) {
            mTabItems[i] = (ImageView) mTab.getChildAt(i);
            mTabItems[i].setImageResource(getNavItemResources(i));
            mTabItems[i].setOnClickListener(navItemClickListener);
        }
    }

    /**
     * 动态获取图片资源
     *
     * @param index
     * @return 返回状态栏图片对应的资源ID
     */
    private int getNavItemResources(int index) {
        // An index outside 0 to 4 falls through the switch and returns -1.
        int resId = -1;
        switch (index) {
            case PAGE_INDEX_HOME:
                resId = R.drawable.tab_subscribe;
                break;
            case PAGE_INDEX_TEAM:
                resId = R.drawable.tab_gift;
                break;
            case PAGE_INDEX_JOIN:
                resId = R.drawable.tab_jia;
                break;
            case PAGE_INDEX_DATA:
                resId = R.drawable.tab_newsinfo;
                break;
            case PAGE_INDEX_MY://我的
                resId = R.drawable.tab_news;
                break;
        }
        return resId;
    }

    /**
     * 导航条目点击事件监听器
     */
    private class OnTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A click on a tab other than the current one stores its index and queues a switch.
            // The second test then marks only that tab as selected. Clicking the tab that is
            // already current queues nothing and just re-selects it.
            for (int i = 0; i < TAB_COUNT; i++) {
                if (view == mTabItems[i] && mCurrentTabIndex != i) {
                    mCurrentTabIndex = i;
                    handler.removeMessages(UPDATE_FRAGMENT);
                    handler.sendEmptyMessage(UPDATE_FRAGMENT);
                }
                if (view == mTabItems[i] && mCurrentTabIndex == i) {
                    mTabItems[i].setSelected(true);
                } else {
                    mTabItems[i].setSelected(false);
                }
            }
        }
    }

    /**
     * 获取指定索引碎片
     *
     * @param fragmentIndex
     * @return
     */
    public Fragment getFragment(int fragmentIndex) {
        // Returns the fragment for the index and creates it the first time it is asked for. Later
        // calls return the instance found in the manager by its tag.
        if (fm == null) initFragment();
        String tag = getFragmentTagByIndex(fragmentIndex);
        String fName = getFragmentNameByIndex(fragmentIndex);
        // The second lookup below only finds a newly added fragment because addFragment runs its
        // transaction immediately.
        if (fm.findFragmentByTag(tag) == null) {
            addFragment(fName, tag);
        }
        return fm.findFragmentByTag(tag);
    }

    /**
     * 获取指定索引碎片Tag
     *
     * @param fragmentIndex
     * @return 获取碎片对应的标记
     */
    private String getFragmentTagByIndex(int fragmentIndex) {
        // hideFragment finds fragments only through these strings, so each index needs a distinct
        // tag. An unknown index yields null.
        String tag = null;
        switch (fragmentIndex) {
            case PAGE_INDEX_HOME:
                tag = "HOME";
                break;
            case PAGE_INDEX_TEAM:
                tag = "WEDDING_CARD";
                break;
            case PAGE_INDEX_JOIN:
                tag = "PAGE_INDEX_Z";
                break;
            case PAGE_INDEX_DATA:
                tag = "ABOUT";
                break;
            case PAGE_INDEX_MY:
                tag = "PROCEDURE";
                break;
        }
        return tag;
    }

    /**
     * 获取指定索引碎片类名
     *
     * @param fragmentIndex
     * @return 获取碎片的类名
     */
    private String getFragmentNameByIndex(int fragmentIndex) {
        // An unknown index yields a null class name.
        String name = null;
        switch (fragmentIndex) {
            case PAGE_INDEX_HOME:
                name = HomeFragment.class.getName();
                break;
            case PAGE_INDEX_TEAM:
                name = TeamFragment.class.getName();
                break;
            case PAGE_INDEX_JOIN:
                name = JoinFragment.class.getName();
                break;
            case PAGE_INDEX_DATA:
                name = DataFragment.class.getName();
                break;
            case PAGE_INDEX_MY:
                name = MyFragment.class.getName();
                break;
        }
        return name;
    }

    /**
     * 添加碎片
     *
     * @param fName
     * @param tag
     */
    public void addFragment(String fName, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        // Builds the fragment by reflection from its class name, which requires a public
        // no-argument constructor.
        Fragment tempFragment = Fragment.instantiate(getBaseContext(), fName);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved. Such a change can be lost if the activity is restored.
        ft.add(R.id.content_pager, tempFragment, tag).commitAllowingStateLoss();
        fm.executePendingTransactions();// 立即执行
    }

    /**
     * 隐藏碎片
     */
    private void hideFragment() {
        if (fm == null) {
            initFragment();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Hides every existing fragment, including the one about to be shown. switchFragment shows
        // that one again in a later transaction on the same manager.
        for (int fragmentIndex : PAGE_INDICES) {
            String tmpTag = getFragmentTagByIndex(fragmentIndex);
            if (fm.findFragmentByTag(tmpTag) != null) {
                ft.hide(fm.findFragmentByTag(tmpTag));
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 切换碎片
     */
    private void switchFragment(Fragment fragment) {
        // Nothing is hidden when there is no fragment to show.
        if (fragment == null) return;
        hideFragment();// 隐藏碎片
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(fragment).commitAllowingStateLoss();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_FRAGMENT:
                    // The index is read when the message is handled, not when it was sent. Because
                    // each send first removes the pending message, several quick clicks end on the
                    // latest tab.
                    switchFragment(getFragment(mCurrentTabIndex));
                    break;
            }
        }
    };

    @Override
    protected void onNetSuccess(String jsonStr) {
        super.onNetSuccess(jsonStr);
        // The returned map is expected to hold a numeric "code" and the list under "data". The
        // items are read only when code differs from FAILCODE and the list is non-empty.
        Map<String, Object> all = LeagueService.getDataOfLeagueList(jsonStr);// 获取状态标记+返回的数据内容
        if (all != null && all.size() > 0) {
            int code = Integer.parseInt(all.get("code").toString());
            if (code != ConstantUtil.Main.FAILCODE) {
                leagueList = (List<LeagueBean>) all.get("data");// 返回数据内容
                if (leagueList != null && leagueList.size() > 0) {
                    for (int i = 0; i < leagueList.size(); i++) {
                        leagueList.get(i).getName();
                        leagueList.get(i).getLeagueid();
                        leagueList.get(i).getLeagueIntroduce();
                    }
                }
            }
        }
    }

    @Override
    protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
        super.onNetFailure(t, errorNo, strMsg);
    }

    /**
     * Holds the last flagMsg extra received. It is "-1" until the first broadcast arrives.
     */
    private String flagMsg = "-1";
    /**
     * A null value means no receiver is registered right now. onResume, onDestroy and onReceive
     * all rely on this.
     */
    private MyBroadcastReciver receiver;

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equals("cn.abel.action.broadcast")) {
                flagMsg = arg1.getStringExtra("flagMsg");
                // A flagMsg of "1" clicks tab 2, which switches to the PAGE_INDEX_JOIN fragment.
                if ("1".equals(flagMsg)) {
                    // performClick goes through OnTabClickListener, so the index, the selection
                    // state and the queued switch stay consistent.
                    mTabItems[PAGE_INDEX_JOIN].performClick();
                }
                // Only a broadcast with the matching action unregisters the receiver. Nulling the
                // field lets the next onResume register a fresh one.
                mContext.unregisterReceiver(this);
                receiver = null;
            }
        }
    }
}
