/*
 * Robolectric tests for the logged-in user's message list and message pages, customer service
 * chat, the FAQ screens and the car share sheet, run against a Backend class whose static data one
 * test edits. Helpers build the home screen, open the mine tab and log in the demo account by
 * filling the login form and waiting until UserInfoUtil holds a response body. Later screens are
 * reached by clicking and taking the started activity with TestSupport.follow, or built directly
 * from an intent. setUp resets TestSupport and clears the stored user, so each test begins logged
 * out. Share clients are swapped through reflection for stubs that record what they would send.
 */
package com.example.yunfangcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.example.yunfangcar.View.ShareDialog;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.example.yunfangcar.activity.KeFuListActivity;
import com.example.yunfangcar.activity.MessageActivity;
import com.example.yunfangcar.activity.MessageDetailActivity;
import com.example.yunfangcar.activity.MsgWebActivity;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.activity.ProblemActivity;
import com.example.yunfangcar.activity.ServiceChatActivity;
import com.example.yunfangcar.activity.SplashActivity;
import com.example.yunfangcar.activity.WebViewActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, customer service chat, the FAQ and the share sheet, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Before
    public void setUp() {
        TestSupport.reset();
        // Clearing the stored user makes every test start logged out.
        UserInfoUtil.getInstance().setResponseBody(null);
    }

    private static SplashActivity mineTab() throws Exception {
        SplashActivity main = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main.findViewById(R.id.menu_mine).performClick();
        // A condition that is already true lets the tab switch's queued work run once.
        TestSupport.waitFor(() -> true);
        return main;
    }

    /** The mine tab after the demo user has logged in through its login button. */
    private static SplashActivity mineTabLoggedIn() throws Exception {
        SplashActivity main = mineTab();
        main.findViewById(R.id.mine_Login).performClick();
        // The mine tab's login button starts the login screen, which is followed and filled in.
        logIn(TestSupport.follow(main));
        return main;
    }

    private static void logIn(Activity login) throws Exception {
        ((EditText) login.findViewById(R.id.Login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.Login_password)).setText("abc123");
        login.findViewById(R.id.Login_dologin).performClick();
        TestSupport.waitFor(() -> UserInfoUtil.getInstance().getResponseBody() != null);
    }

    /** The message list, opened from the mine tab by the logged-in demo user, with its first page in. */
    private static MessageActivity messages() throws Exception {
        SplashActivity main = mineTabLoggedIn();
        main.findViewById(R.id.mine_message).performClick();
        MessageActivity messages = TestSupport.follow(main);
        // The first page of the message list is 20 rows.
        TestSupport.waitFor(() -> list(messages).getAdapter().getItemCount() == 20);
        return messages;
    }

    private static RecyclerView list(Activity messages) {
        return (RecyclerView) messages.findViewById(R.id.message_recycleView);
    }

    /** Scrolls the list to its last row and lets the scroll come to rest. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row is what the paging checked below reacts to; idling gives the
        // smooth scroll time to finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.idleFor(3000);
    }

    @Test
    public void messageListLoadsTwentyAtATimeAndStopsAskingPastTheEnd() throws Exception {
        MessageActivity messages = messages();
        // asked[0] counts queued pushMsgList requests and asked[1] finished ones; the listener is
        // added after the first page, so that load is not counted.
        int[] asked = {0, 0};
        ((MyApplication) messages.getApplication()).mQueue.addRequestEventListener((request, event) -> {
            if (!request.getUrl().endsWith("rest/news/pushMsgList")) return;
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked[0]++;
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) asked[1]++;
        });
        RecyclerView list = list(messages);
        scrollToEnd(list);
        TestSupport.waitFor(() -> asked[1] == 1);
        // The first scroll to the end loads a second page of 3 rows: 20 + 3 = 23.
        assertEquals(23, list.getAdapter().getItemCount());
        scrollToEnd(list);
        TestSupport.waitFor(() -> asked[1] == 2);
        scrollToEnd(list);
        // The second request brought no rows, and the third scroll must not queue a third request.
        assertEquals(2, asked[0]);
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void aMessageOpensAsItsWebPageWithTokenAndNicknameAndShares() throws Exception {
        MessageActivity messages = messages();
        // A short idle lets the list lay out rows, so a holder exists for position 0.
        TestSupport.idleFor(100);
        list(messages).findViewHolderForAdapterPosition(0).itemView.performClick();
        MsgWebActivity web = TestSupport.follow(messages);
        String url = shadowOf((WebView) web.findViewById(R.id.Message_web)).getLastLoadedUrl();
        // \Q…\E quotes the server path literally; the message id is any run of digits, followed by
        // headNav=no, the user's token and the nickname 云返车友.
        assertTrue(url, url.matches("\\Q" + constant.path + "page/msg/\\E\\d+\\?headNav=no&token_id="
                + UserInfoUtil.getInstance().getResponseBody().getToken_id() + "&nickName=云返车友"));
        web.findViewById(R.id.msg_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMessageShowsAsTextByItsId() throws Exception {
        // The detail reply here needs a logged-in user, so the demo login runs first.
        mineTabLoggedIn();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.message_detail_title);
        TestSupport.waitFor(() -> title.length() > 0);
        assertEquals("云返汽车正式上线", title.getText().toString());
        assertEquals("2017-01-08 10:00", ((TextView) detail.findViewById(R.id.message_detail_time)).getText().toString());
        assertEquals("　　云返汽车Ａｐｐ正式上线。\n欢迎体验线上选车、到店提车。",
                ((TextView) detail.findViewById(R.id.message_detail_content)).getText().toString());
    }

    @Test
    public void customerServiceAsksForLoginThenChatsWithTheChosenAgentAndKeepsTheConversation() throws Exception {
        SplashActivity main = mineTab();
        // Logged out, the service screen starts the login screen itself, which the next follow
        // picks up.
        main.findViewById(R.id.service_in_line).performClick();
        KeFuListActivity kefu = TestSupport.follow(main);
        Activity login = TestSupport.follow(kefu);
        logIn(login);
        // The login result is handed back to the agent list by hand, since Robolectric does not
        // deliver it between separately built activities.
        shadowOf(kefu).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        RecyclerView agents = (RecyclerView) kefu.findViewById(R.id.ke_fu_list);
        TestSupport.waitFor(() -> agents.getAdapter() != null);
        TestSupport.idleFor(100);
        // Choosing the agent at position 1 finishes the list and opens a chat titled with that
        // agent's name.
        agents.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(kefu.isFinishing());
        ServiceChatActivity chat = TestSupport.follow(kefu);
        assertEquals("云返客服小返", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());

        // The nanoTime suffix makes the text unique, so the kept-conversation check cannot match a
        // message from an earlier run.
        String text = "想问一下提车时间 " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
        assertTrue(shownInChat(chat).contains(text));

        // A new chat screen with the same intent must show the sent text again, so the
        // conversation outlives the screen.
        ServiceChatActivity again = Robolectric.buildActivity(ServiceChatActivity.class, chat.getIntent()).setup().get();
        assertTrue(shownInChat(again).contains(text));
    }

    /** The texts of the chat's rows. */
    private static List<String> shownInChat(Activity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        return texts;
    }

    @Test
    public void faqListsTheQuestionsAndAQuestionOpensItsAnswerPage() throws Exception {
        SplashActivity main = mineTab();
        main.findViewById(R.id.mine_problem).performClick();
        ProblemActivity faq = TestSupport.follow(main);
        ListView questions = (ListView) faq.findViewById(R.id.problem_lv);
        TestSupport.waitFor(() -> questions.getAdapter() != null);
        assertEquals(5, questions.getAdapter().getCount());
        // Tapping the question at position 1 opens its answer in WebViewActivity at page/faq/2.
        questions.getAdapter().getView(1, null, questions).performClick();
        WebViewActivity answer = TestSupport.follow(faq);
        assertEquals("常见问题", ((TextView) answer.findViewById(R.id.title_text)).getText().toString());
        WebView page = ((PullToRefreshWebView) answer.findViewById(R.id.web_view)).getRefreshableView();
        assertEquals(constant.path + "page/faq/2", shadowOf(page).getLastLoadedUrl());

        // Back steps one page back through the pages opened from the answer, then closes the screen.
        shadowOf(page).pushEntryToHistory(constant.path + "page/faq/2");
        shadowOf(page).pushEntryToHistory(constant.path + "page/faq/3");
        shadowOf(page).pushEntryToHistory(constant.path + "page/faq/4");
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(constant.path + "page/faq/3", page.getOriginalUrl());
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(answer.isFinishing());

        // With no banner the questions still show.
        JsonObject data = ReflectionHelpers.getStaticField(Backend.class, "data");
        data.getAsJsonObject("faq").add("banner", new JsonArray());
        ProblemActivity bare = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        ListView list = (ListView) bare.findViewById(R.id.problem_lv);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void shareSheetHandsTheCarsShareTitleToEachOfItsFourTargets() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        CarDetailActivity car = Robolectric.buildActivity(CarDetailActivity.class, new Intent().putExtra("carId", "1")).setup().get();
        // Waits until the share button has its click listener before the share clients are
        // replaced.
        TestSupport.waitFor(() -> car.findViewById(R.id.detail_share).hasOnClickListeners());
        List<String> sent = new ArrayList<>();
        set(car, "api", new IWXAPI() {
            public void registerApp(String appId) {
            }

            public void unregisterApp() {
            }

            public void sendReq(SendMessageToWX.Req req) {
                // The session scene is labelled "wechat", any other scene "moments", each followed
                // by the message description.
                sent.add((req.scene == SendMessageToWX.Req.WXSceneSession ? "wechat " : "moments ") + req.message.description);
            }
        });
        set(car, "mTencent", new Tencent() {
            public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
                // A QQ share carrying SHARE_TO_QQ_EXT_INT is labelled "qzone", otherwise "qq".
                sent.add((params.containsKey(QQShare.SHARE_TO_QQ_EXT_INT) ? "qzone " : "qq ") + params.getString(QQShare.SHARE_TO_QQ_SUMMARY));
            }
        });
        car.findViewById(R.id.detail_share).performClick();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        // The four targets are tapped in order, each waiting until its stub has recorded one more
        // entry.
        for (int target : new int[]{R.id.sale_qq_share, R.id.sale_zone_share, R.id.sale_wx_share, R.id.sale_wxfrend_share}) {
            int done = sent.size();
            sheet.findViewById(target).performClick();
            TestSupport.waitFor(() -> sent.size() > done);
        }
        // Stripping the "qq " prefix gives the title, which every target must then carry
        // unchanged.
        String title = sent.get(0).substring(3);
        assertFalse(title.isEmpty());
        assertEquals(Arrays.asList("qq " + title, "qzone " + title, "wechat " + title, "moments " + title), sent);
    }

    @Test
    public void aFailedShareTitleRequestClosesTheSpinner() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        CarDetailActivity car = Robolectric.buildActivity(CarDetailActivity.class, new Intent().putExtra("carId", "1")).setup().get();
        TestSupport.waitFor(() -> car.findViewById(R.id.detail_share).hasOnClickListeners());
        car.findViewById(R.id.detail_share).performClick();
        String server = constant.path;
        // Port 1 on localhost normally has no listener, so the request made by this click fails;
        // the real path is restored in finally for later requests.
        constant.path = "http://127.0.0.1:1/";
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.sale_qq_share).performClick();
        } finally {
            constant.path = server;
        }
        // After the failure the progress dialog pd must close.
        TestSupport.waitFor(() -> !car.pd.isShowing());
    }

    private static void set(Object target, String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on the runtime class itself, not inherited
        // ones; setAccessible allows writing private fields.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
