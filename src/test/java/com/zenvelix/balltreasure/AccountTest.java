/*
 * Robolectric tests that drive the account and profile screens through their real views against
 * the test server held by AppTestBase. They start activities with Robolectric.buildActivity and
 * follow the intents those activities fire. Most flows share state through SharePreUtil: a test
 * seeds "logid" to choose the signed-in user, then reads it back to check login or logout.
 * Asynchronous work is awaited through visible results such as a toast, a view's text or an
 * activity finishing. Dialogs are driven by finding their buttons and fields by label or type.
 */
package com.zenvelix.balltreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.balltreasure.bean.QyeryBean;
import com.zenvelix.balltreasure.bean.UserBean;
import com.zenvelix.balltreasure.password.Retrievepassword;
import com.zenvelix.balltreasure.service.UpdateService;
import com.zenvelix.balltreasure.service.UserService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.SharePreUtil;
import com.zenvelix.balltreasure.view.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Replaces the whole text of the EditText with the given id.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Presses the button labelled 确定 in the current dialog, the label XsDialog gives its OK
     * button.
     */
    static void clickOk() {
        find(dialog(), Button.class, "确定").performClick();
    }

    /**
     * Registration end to end. Sending the code fills the six-digit field and starts the resend
     * countdown on the button. Registering then logs in and stores a logid. It finishes both the
     * registration and login screens and opens the profile form with jump "1".
     */
    @Test
    public void registerGetsCodeCountsDownAndLogsInToProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registTv).performClick();
        final RegisteredActivity reg = follow(login, RegisteredActivity.class);
        type(reg, R.id.userNameEt, "13900000001");
        reg.findViewById(R.id.sendBt).performClick();
        final EditText code = reg.findViewById(R.id.verificationcodeEt);
        // The code field is expected to fill without any typing by the test.
        await(() -> code.getText().length() == 6);
        await(() -> ((TextView) reg.findViewById(R.id.lodingBt)).getText().toString().endsWith("秒后可重发"));
        type(reg, R.id.passWordEt, "abc123");
        type(reg, R.id.confirmPassWordEt, "abc123");
        ((CheckBox) reg.findViewById(R.id.agreementCb)).setChecked(true);
        reg.findViewById(R.id.registeredBt).performClick();
        await(() -> reg.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new SharePreUtil(reg).getValue("logid", "").length() > 0);
        assertEquals("1", follow(reg, RegisterBasicInformationActivity.class).getIntent().getStringExtra("jump"));
        assertTrue(login.isFinishing());
    }

    /**
     * The agreement link on the registration screen opens UseAgreementActivity, which shows the
     * agreement title.
     */
    @Test
    public void agreementOpensFromRegistrationWithBundledPage() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.registBt).performClick();
        RegisteredActivity reg = follow(home, RegisteredActivity.class);
        reg.findViewById(R.id.useAgreementTv).performClick();
        UseAgreementActivity agreement = follow(reg, UseAgreementActivity.class);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("球宝使用协议"));
    }

    /**
     * A wrong password keeps the login screen open and shows the server's message. The right
     * password finishes the screen and stores logid "2". A fresh login screen then pre-fills the
     * last user name.
     */
    @Test
    public void loginShowsServerMessageStoresLogidAndPrefillsName() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.loginBt).performClick();
        final LoginActivity login = follow(home, LoginActivity.class);
        type(login, R.id.userNameEt, "13800000002");
        type(login, R.id.passWordEt, "654321");
        login.findViewById(R.id.loginBt).performClick();
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.passWordEt, "123456");
        login.findViewById(R.id.loginBt).performClick();
        await(() -> login.isFinishing());
        assertEquals("2", new SharePreUtil(login).getValue("logid", ""));
        // A new activity rather than the old one, so the pre-filled name has to come from stored
        // state.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.userNameEt)).getText().toString());
    }

    /**
     * With logid "1" the My tab shows that user's name. Confirming logout shows a toast, empties
     * the stored logid and shows statusBt.
     */
    @Test
    public void logOutFromMyTab() throws Exception {
        new SharePreUtil(RuntimeEnvironment.getApplication()).setValue("logid", "1");
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.nav_bar)).getChildAt(MainTabActivity.PAGE_INDEX_MY).performClick();
        await(() -> main.findViewById(R.id.logOutBt) != null && main.findViewById(R.id.logOutBt).isShown());
        await(() -> "张伟".equals(((TextView) main.findViewById(R.id.userNameTv)).getText().toString()));
        main.findViewById(R.id.logOutBt).performClick();
        clickOk();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", new SharePreUtil(main).getValue("logid", ""));
        assertTrue(main.findViewById(R.id.statusBt).isShown());
    }

    /**
     * Forgot-password opens the retrieval screen. Backing out of registration finishes only that
     * screen and leaves the login screen open.
     */
    @Test
    public void retrievePasswordOpensFromLoginAndBackReturnsToIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetTv).performClick();
        Retrievepassword retrieve = follow(login, Retrievepassword.class);
        assertTrue(texts(retrieve.getWindow().getDecorView()).contains("找回密码"));
        login.findViewById(R.id.registTv).performClick();
        RegisteredActivity reg = follow(login, RegisteredActivity.class);
        reg.onBackPressed();
        assertTrue(reg.isFinishing() && !login.isFinishing());
    }

    /**
     * Profile editing end to end for logid "11". The name dialog, the wheels, the date dialog and
     * the position screen each change one field. Saving finishes the screen and switches
     * MainTabActivity to the join tab through its broadcast. A new instance then shows the saved
     * values.
     */
    @Test
    public void profileLoadsEditsThroughDialogsAndSavesSwitchingTheTab() throws Exception {
        new SharePreUtil(RuntimeEnvironment.getApplication()).setValue("logid", "11");
        // Two pause/resume rounds check that the tab-switch receiver is still registered exactly
        // once afterwards.
        Robolectric.buildActivity(MainTabActivity.class).setup().pause().resume().pause().resume();
        Intent tabSwitch = new Intent("cn.abel.action.broadcast");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tabSwitch).size());
        Intent open = new Intent(RuntimeEnvironment.getApplication(),
                RegisterBasicInformationActivity.class).putExtra("true", "true").putExtra("jump", "1");
        ActivityController<RegisterBasicInformationActivity> c =
                Robolectric.buildActivity(RegisterBasicInformationActivity.class, open).setup();
        final RegisterBasicInformationActivity p = c.get();
        await(() -> "孙悦".equals(((TextView) p.findViewById(R.id.isNameTv)).getText().toString()));
        p.findViewById(R.id.isNameRl).performClick();
        find(dialog(), EditText.class, null).setText("孙小悦");
        clickOk();
        c.pause().resume(); // back from a viewer: the edit stays
        Thread.sleep(500);
        // The sleep gives any reload started by resume time to deliver its result. Idling the main
        // looper then runs what that reload posted, so the assertion sees the final text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("孙小悦", ((TextView) p.findViewById(R.id.isNameTv)).getText().toString());
        p.findViewById(R.id.qiuyirl).performClick();
        // The wheel indexes here and below are chosen to produce the XL, 175cm and 65kg that the
        // final regex expects.
        find(dialog(), WheelView.class, null).setCurrentItem(3);
        clickOk();
        p.findViewById(R.id.heightRl).performClick();
        find(dialog(), WheelView.class, null).setCurrentItem(25);
        clickOk();
        p.findViewById(R.id.weightRl).performClick();
        find(dialog(), WheelView.class, null).setCurrentItem(30);
        clickOk();
        p.findViewById(R.id.dateBirthRl).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // The year index is worked out from the current GMT+8 year, so the birth year the final
        // regex expects stays the same whichever year the test runs. Month index 8 and day index
        // 22 give the month and day it expects.
        int year = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(Calendar.YEAR);
        ((WheelView) date.findViewById(R.id.yearWv)).setCurrentItem(100 - (year - 1996));
        ((WheelView) date.findViewById(R.id.monthWv)).setCurrentItem(8);
        ((WheelView) date.findViewById(R.id.dayWv)).setCurrentItem(22);
        date.findViewById(R.id.btn_dialog_ok).performClick();
        p.findViewById(R.id.teamLocationRl).performClick();
        Intent toLocation = shadowOf(p).getNextStartedActivity();
        TeamLocationActivity location = Robolectric.buildActivity(TeamLocationActivity.class, toLocation).setup().get();
        // The position screen opens with the profile's current position already ticked.
        assertTrue(((CheckedTextView) location.findViewById(R.id.rightBackCb)).isChecked());
        location.findViewById(R.id.rightBackCb).performClick();
        location.findViewById(R.id.goalkeeperCb).performClick();
        location.findViewById(R.id.determineIv).performClick();
        // The result is handed back directly, as the system would do after the position screen
        // finishes.
        shadowOf(p).receiveResult(toLocation, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        c.pause().resume();
        p.findViewById(R.id.okBt).performClick();
        await(() -> p.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        await(() -> MainTabActivity.mCurrentTabIndex == MainTabActivity.PAGE_INDEX_JOIN);
        // After saving, no tab-switch receiver is expected to remain registered.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tabSwitch).size());

        // A second instance with jump "2" loads the profile again, so the regex checks the values
        // that were saved.
        final RegisterBasicInformationActivity again = Robolectric.buildActivity(RegisterBasicInformationActivity.class,
                open.putExtra("jump", "2")).setup().get();
        await(() -> "孙小悦".equals(((TextView) again.findViewById(R.id.isNameTv)).getText().toString()));
        assertTrue(texts(again.getWindow().getDecorView()).matches(
                "(?s).*孙小悦\n.*XL\n.*门将\n.*1996-09-23\n.*175cm\n.*65kg\n.*"));
    }

    /** Plays the picker or camera, then the crop app: each writes its picture (the crop app only if cropWritten) and returns as the system would. */
    private static void pickAndCrop(Activity a, String button, boolean cropWritten) throws Exception {
        find(dialog(), Button.class, button).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        File picture = new File(a.getExternalCacheDir(), "picked.png");
        // The camera intent carries EXTRA_OUTPUT and expects the picture at that path with no
        // result data; the album path returns the copied file's URI as data instead.
        Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File("src/main/res/drawable-nodpi/poster1.png").toPath(),
                (out != null ? new File(out.getPath()) : picture).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, out != null ? null : new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Without this copy the crop output file is never written, even though the result is still
        // RESULT_OK with a bitmap.
        if (cropWritten) {
            Files.copy(new File("src/main/res/drawable-nodpi/poster2.png").toPath(),
                    new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.RGB_565)));
    }

    /**
     * Uploads the ID card front from the album on the profile and the back from the camera on
     * IdCardActivity; a reloaded profile then shows both uploaded images.
     */
    @Test
    public void uploadsIdCardFromAlbumOnProfileAndFromCameraOnIdCardScreen() throws Exception {
        new SharePreUtil(RuntimeEnvironment.getApplication()).setValue("logid", "11");
        final RegisterBasicInformationActivity p = Robolectric.buildActivity(RegisterBasicInformationActivity.class,
                new Intent().putExtra("jump", "2")).setup().get();
        await(() -> "孙悦".equals(((TextView) p.findViewById(R.id.isNameTv)).getText().toString()));
        p.findViewById(R.id.positiveIv).performClick();
        pickAndCrop(p, "从相册选择", true);
        await(() -> ((ImageView) p.findViewById(R.id.positiveIv)).getDrawable().getIntrinsicWidth() == 320);

        // The ID card screen is run with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final IdCardActivity card = Robolectric.buildActivity(IdCardActivity.class).setup().get();
        card.findViewById(R.id.reverseIv).performClick();
        pickAndCrop(card, "拍照", true);
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        final RegisterBasicInformationActivity again = Robolectric.buildActivity(RegisterBasicInformationActivity.class,
                new Intent().putExtra("jump", "2")).setup().get();
        await(() -> again.findViewById(R.id.positiveIvTwo).isShown() && again.findViewById(R.id.reverseIvTwo).isShown());
    }

    /**
     * When the crop app returns success but never wrote its output file, the screen shows a
     * failure toast instead of uploading.
     */
    @Test
    public void cropWithoutItsFileIsReportedAsFailure() throws Exception {
        login("11");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final IdCardActivity card = Robolectric.buildActivity(IdCardActivity.class).setup().get();
        card.findViewById(R.id.reverseIv).performClick();
        pickAndCrop(card, "拍照", false);
        assertEquals("设置头像失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The photo thumbnail opens a viewer with the user's photo URL. The viewer loads a 16px-wide
     * image, and tapping the image closes it.
     */
    @Test
    public void viewsUploadedPhotoFullSize() throws Exception {
        new SharePreUtil(RuntimeEnvironment.getApplication()).setValue("logid", "1");
        final RegisterBasicInformationActivity p = Robolectric.buildActivity(RegisterBasicInformationActivity.class,
                new Intent().putExtra("jump", "2")).setup().get();
        await(() -> p.findViewById(R.id.photoIvTwo).isShown());
        p.findViewById(R.id.photoIvTwo).performClick();
        final IdCardImageViewActivity viewer = follow(p, IdCardImageViewActivity.class);
        assertEquals(ConstantUtil.BASE_URL + "/images/user/1.png", viewer.getIntent().getStringExtra("pic"));
        final ImageView image = viewer.findViewById(R.id.imageView);
        await(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 16);
        image.performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Each My-tab row must start its own screen, and the qqRl and microLetterFriendsRl share rows
     * must each end with a completion toast.
     */
    @Test
    public void myTabRowsOpenTheirScreensAndShareCompletes() throws Exception {
        new SharePreUtil(RuntimeEnvironment.getApplication()).setValue("logid", "1");
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.nav_bar)).getChildAt(MainTabActivity.PAGE_INDEX_MY).performClick();
        await(() -> main.findViewById(R.id.logOutBt) != null && main.findViewById(R.id.logOutBt).isShown());
        Object[][] rows = {{R.id.personalInformationRl, RegisterBasicInformationActivity.class},
                {R.id.myTeamdelete, IdCardActivity.class}, {R.id.noticeRl, MessageActivity.class},
                {R.id.myLeagueRl, MyLeagueActivity.class}, {R.id.myTeamRl, MyTeamActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.shareRl).performClick();
        ShareViewActivity share = follow(main, ShareViewActivity.class);
        for (int id : new int[] {R.id.qqRl, R.id.microLetterFriendsRl}) {
            // Clearing toasts first stops the await from passing on the toast left by the previous
            // share row.
            ShadowToast.reset();
            share.findViewById(id).performClick();
            await(() -> "分享完成".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * MainTabActivity shows an update dialog on launch, and the version row shows it again.
     * Accepting it runs a download dialog whose progress reads like "1.2MB/3.4MB". That dialog
     * closes without leaving the downloaded file in place or starting an ACTION_VIEW activity.
     */
    @Test
    public void updateFromVersionRowDownloadsAndRefusesUnsignedApk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).startsWith("版本更新\n"));
        // Cleared so the next await waits for the dialog the version row opens, not the one from
        // launch.
        ShadowDialog.reset();
        ((ViewGroup) main.findViewById(R.id.nav_bar)).getChildAt(MainTabActivity.PAGE_INDEX_MY).performClick();
        await(() -> main.findViewById(R.id.versionRl) != null);
        main.findViewById(R.id.versionRl).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(dialog()).startsWith("版本更新\n1. 新增数据中心"));
        clickOk();
        final Dialog download = ShadowDialog.getLatestDialog();
        final TextView progress = download.findViewById(R.id.update_progress_text);
        await(() -> !download.isShowing());
        assertTrue(progress.getText().toString().matches("[0-9.]+MB/[0-9.]+MB"));
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "BallTreasure/Update/wedding2.apk").exists());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started == null || !Intent.ACTION_VIEW.equals(started.getAction()));
    }

    /**
     * An empty feedback submission is refused with a prompt. A filled one is sent and clears the
     * field. The about screen shows the version name and code.
     */
    @Test
    public void feedbackIsSentAndAboutShowsVersion() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.submitBt).performClick();
        assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
        final EditText content = find(feedback.findViewById(R.id.contentEt), EditText.class, null);
        content.setText("希望增加赛程提醒");
        feedback.findViewById(R.id.submitBt).performClick();
        await(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", content.getText().toString());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version Name:1.0 Version Code:1", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
    }

    /**
     * Clicks a button and checks the newest toast at once; used for checks that answer without a
     * server round trip.
     */
    private static void clickExpecting(Activity a, int button, String toast) {
        a.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks the validation order on registration and login: each message appears only after the
     * earlier inputs are fixed. The server-side refusals, a wrong code and an already registered
     * number, leave the entered code alone and start no activity.
     */
    @Test
    public void registrationAndLoginInputChecks() throws Exception {
        final RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        clickExpecting(reg, R.id.sendBt, "请输入手机号");
        type(reg, R.id.userNameEt, "1380000");
        clickExpecting(reg, R.id.sendBt, "请输入正确手机号码");
        clickExpecting(reg, R.id.registeredBt, "请填写正确的手机号");
        type(reg, R.id.userNameEt, "");
        clickExpecting(reg, R.id.registeredBt, "手机号不能为空");
        type(reg, R.id.userNameEt, "13900000002");
        clickExpecting(reg, R.id.registeredBt, "密码不能为空");
        type(reg, R.id.passWordEt, "12345");
        clickExpecting(reg, R.id.registeredBt, "确认密码不能为空");
        type(reg, R.id.confirmPassWordEt, "12346");
        clickExpecting(reg, R.id.registeredBt, "两次密码输入不一致");
        type(reg, R.id.confirmPassWordEt, "12345");
        // Matching five-character passwords fail the length rule only after they pass the equality
        // check.
        clickExpecting(reg, R.id.registeredBt, "密码长度6~16个字母,数字和符号组成");
        type(reg, R.id.passWordEt, "123456");
        type(reg, R.id.confirmPassWordEt, "123456");
        clickExpecting(reg, R.id.registeredBt, "验证码不能为空");
        type(reg, R.id.verificationcodeEt, "000000");
        clickExpecting(reg, R.id.registeredBt, "请阅读使用协议");
        ((CheckBox) reg.findViewById(R.id.agreementCb)).setChecked(true);
        reg.findViewById(R.id.registeredBt).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.userNameEt, "13800000003");
        reg.findViewById(R.id.sendBt).performClick();
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("000000", ((EditText) reg.findViewById(R.id.verificationcodeEt)).getText().toString());
        assertTrue(shadowOf(reg).getNextStartedActivity() == null);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userNameEt, "");
        clickExpecting(login, R.id.loginBt, "用户名不能为空");
        type(login, R.id.userNameEt, "13800000001");
        clickExpecting(login, R.id.loginBt, "密码不能为空");
    }

    /**
     * With the server stopped, login, code sending and the profile query each report failure.
     * Saving the empty profile then asks for a photo first.
     */
    @Test
    public void failedRequestsAreReported() throws Exception {
        new SharePreUtil(RuntimeEnvironment.getApplication()).setValue("logid", "11");
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userNameEt, "13800000001");
        type(login, R.id.passWordEt, "123456");
        login.findViewById(R.id.loginBt).performClick();
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(reg, R.id.userNameEt, "13900000003");
        reg.findViewById(R.id.sendBt).performClick();
        await(() -> "发送失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.reset();
        RegisterBasicInformationActivity p = Robolectric.buildActivity(RegisterBasicInformationActivity.class,
                new Intent().putExtra("jump", "2")).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).contains("查询失败，请检查网络或服务器连接"));
        clickExpecting(p, R.id.okBt, "请上传头像");
    }

    /**
     * For logid "1" saving is refused with the approved-entry message, and the screen stays open.
     */
    @Test
    public void approvedPlayerCannotSaveProfile() throws Exception {
        new SharePreUtil(RuntimeEnvironment.getApplication()).setValue("logid", "1");
        final RegisterBasicInformationActivity p = Robolectric.buildActivity(RegisterBasicInformationActivity.class,
                new Intent().putExtra("jump", "2")).setup().get();
        await(() -> "张伟".equals(((TextView) p.findViewById(R.id.isNameTv)).getText().toString()));
        clickExpecting(p, R.id.okBt, "联赛报名已通过审核,暂时无法修改姓名,本人照片,身份证号码及身份证照片!");
        assertTrue(!p.isFinishing());
    }

    /**
     * The position string lists left midfield and goalkeeper. Midfield must stay unticked, and
     * unticking goalkeeper returns RESULT_CODE with only left midfield.
     */
    @Test
    public void sideMidfieldDoesNotTickMidfield() {
        TeamLocationActivity location = Robolectric.buildActivity(TeamLocationActivity.class,
                new Intent().putExtra("location", "左中场, 门将")).setup().get();
        assertTrue(((CheckedTextView) location.findViewById(R.id.leftMidfieldCb)).isChecked());
        assertTrue(!((CheckedTextView) location.findViewById(R.id.midfieldCb)).isChecked());
        location.findViewById(R.id.goalkeeperCb).performClick();
        location.findViewById(R.id.determineIv).performClick();
        assertEquals(TeamLocationActivity.RESULT_CODE, shadowOf(location).getResultCode());
        assertEquals("左中场", shadowOf(location).getResultIntent().getStringExtra("team"));
    }

    /**
     * Parses login and profile replies directly. Fields present in the JSON come back unchanged,
     * and opinion, which the profile reply lacks, reads as an empty string.
     */
    @Test
    public void loginAndProfileRepliesKeepTheirFields() {
        UserBean user = (UserBean) UserService.getLogin("{\"code\":1010,\"message\":\"登录成功\",\"rows\":"
                + "{\"logid\":1,\"username\":\"13800000001\",\"recordDate\":\"2024-05-01\"}}").get("data");
        assertEquals("13800000001", user.getUsername());
        assertEquals("2024-05-01", user.getRecordDate());
        QyeryBean profile = (QyeryBean) UpdateService.getQuery("{\"code\":1010,\"message\":\"查询成功\",\"rows\":{"
                + "\"name\":\"孙悦\",\"idCard\":\"\",\"teamLocation\":\"门将\",\"birTime\":\"\",\"height\":\"175\","
                + "\"weight\":\"65\",\"photo\":\"\",\"cardImg\":\"\",\"cardImgTwo\":\"\",\"clothingSize\":\"XL\","
                + "\"sigState\":\"未审核\"}}").get("data");
        assertEquals("孙悦", profile.getName());
        assertEquals("", profile.getOpinion());
    }
}
