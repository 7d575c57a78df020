/*
 * Exercises the friends screens the way a user reaches them: ann signs in, opens the me tab of
 * MainActivity, and each click's started intent is turned into a real activity by next. A
 * BackendServer shared by the whole class holds every account, so setUp registers four fresh users
 * per test with a counter-based suffix to keep names unique. Follows, step records and lookups are
 * arranged directly over HTTP through call, before sign-in where the first screen load must
 * already see them. Results are then checked both on screen, through row, names and text, and on
 * the server through userCodes.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivoto.cpluse.ProductList.LinkTestSupport;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.mvp.ui.fragment.ExerciseStatisicsFragment;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.mvp.login.LoginTestSupport;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends from the me tab: a user signs in, and each screen is opened as the user opens it and
 * built through the components the app makes, against the backend stand-in with several users.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();
    private static BackendServer server;
    /**
     * Incremented once per test, because the server outlives every test and a repeated name would
     * clash with an earlier registration.
     */
    private static int users;
    /** The signed-in user, and three others. */
    private JsonObject ann, bob, carl, dan;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(0, Files.createTempDirectory("backend").toFile());
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("cpluse.server");
    }

    @Before
    public void setUp() throws Exception {
        HealthTestSetup.freshSettings(); // a fresh install: the login screen shows
        HealthTestSetup.freshDatabase();
        HealthTestSetup.enableClicks();
        LinkTestSupport.bindLinkService(RuntimeEnvironment.getApplication());
        int n = ++users;
        ann = account("ann" + n + "@example.com");
        // Bob is registered under a number-shaped name rather than an email; the contacts test
        // reuses his nickname as a phone number.
        bob = account("1380000" + (1000 + n));
        carl = account("carl" + n + "@example.com");
        dan = account("dan" + n + "@example.com");
    }

    @Test
    public void meTabOpensTheFriendsWithANewMessageMarked() throws Exception {
        // Both follows are arranged before sign-in. The first screen then shows the new-message
        // tip and lists bob.
        follow(bob, ann);
        follow(ann, bob);
        MainActivity main = signInToMeTab();
        MyFriendActivity friends = open(main, R.id.layout_stay_fans, MyFriendActivity.class);
        assertEquals(View.VISIBLE, friends.findViewById(R.id.ivMsgTip).getVisibility());
        assertEquals(Arrays.asList(name(bob)), names(friends.findViewById(R.id.recycleView)));
    }

    @Test
    public void followsAndFansAreListed() throws Exception {
        follow(ann, bob);
        follow(carl, ann);
        MainActivity main = signInToMeTab();
        // img_my and img_notice both open FriendFsListActivity; which group each shows comes from
        // the intent of that click, and the fans screen titles itself with ann's nickname.
        FriendFsListActivity follows = open(main, R.id.img_my, FriendFsListActivity.class);
        assertEquals(Arrays.asList(name(bob)), names(follows.findViewById(R.id.recycleView)));
        FriendFsListActivity fans = open(main, R.id.img_notice, FriendFsListActivity.class);
        assertEquals(Arrays.asList(name(carl)), names(fans.findViewById(R.id.recycleView)));
        assertEquals("Fans of " + name(ann), ((TextView) fans.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void aFanIsFollowedBackAndUnfollowed() throws Exception {
        follow(carl, ann);
        FriendFsListActivity fans = open(signInToMeTab(), R.id.img_notice, FriendFsListActivity.class);
        // Carl is ann's only fan, so position 0 is his row; its button starts as Follow.
        TextView button = row(fans.findViewById(R.id.recycleView), 0).findViewById(R.id.btnAction);
        assertEquals("Follow", button.getText().toString());
        click(button);
        assertEquals("Unfollow", button.getText().toString());
        // Group "1" is ann's follows. A row's userCode equals the user's userId, so following back
        // leaves carl's id as the only code, and unfollowing empties the group again.
        assertEquals(Arrays.asList(id(carl)), userCodes(ann, "1"));
        click(button);
        assertEquals("Follow", button.getText().toString());
        assertEquals(Collections.emptyList(), userCodes(ann, "1"));
    }

    @Test
    public void aUserIsAddedByCodeAndAnUnknownCodeIsTold() throws Exception {
        MyFriendActivity friends = open(signInToMeTab(), R.id.layout_stay_fans, MyFriendActivity.class);
        AddFirendSearchActivity add = open(friends, R.id.btnAdd, AddFirendSearchActivity.class);
        ((EditText) add.findViewById(R.id.etCode)).setText("no-such-code");
        click(add.findViewById(R.id.btnSearch));
        assertEquals("No user has this code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.resultRow).getVisibility());

        ((EditText) add.findViewById(R.id.etCode)).setText(id(bob));
        click(add.findViewById(R.id.btnSearch));
        assertEquals(name(bob), ((TextView) add.findViewById(R.id.txtName)).getText().toString());
        click(add.findViewById(R.id.btnFollow));
        assertEquals("Followed", ((TextView) add.findViewById(R.id.btnFollow)).getText().toString());
        // Following by code is recorded on both sides: bob in ann's follows ("1") and ann in bob's
        // fans ("2").
        assertEquals(Arrays.asList(id(bob)), userCodes(ann, "1"));
        assertEquals(Arrays.asList(id(ann)), userCodes(bob, "2"));
    }

    @Test
    public void weekRankShowsStepsAndTakesALike() throws Exception {
        follow(ann, bob);
        // The step record is dated today so it falls inside this week's rank.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Posted with bob's token only, so bob has 5000 steps and ann none; the rank lists bob
        // first.
        call("/sport/saveStepInfo", "{\"token\":\"" + bob.get("token").getAsString() + "\",\"list\":[{\"dates\":\"" + today + "\",\"step\":5000}]}");
        MyFriendActivity friends = open(signInToMeTab(), R.id.layout_stay_fans, MyFriendActivity.class);
        click(friends.findViewById(R.id.btnRank));
        RecyclerView rank = friends.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList(name(bob), name(ann)), names(rank));
        assertEquals("5000 steps · 0 likes", text(row(rank, 0), R.id.txtValue));
        // Liking bob's row raises his count from 0 to 1 and turns the button into Unlike.
        click(row(rank, 0).findViewById(R.id.btnAction));
        assertEquals("5000 steps · 1 likes", text(row(rank, 0), R.id.txtValue));
        assertEquals("Unlike", text(row(rank, 0), R.id.btnAction));
    }

    @Test
    public void aMessageIsReadThenDeleted() throws Exception {
        follow(bob, ann);
        MyFriendActivity friends = open(signInToMeTab(), R.id.layout_stay_fans, MyFriendActivity.class);
        // Opening the messages view hides the new-message tip.
        click(friends.findViewById(R.id.btnMessages));
        assertEquals(View.GONE, friends.findViewById(R.id.ivMsgTip).getVisibility());
        RecyclerView messages = friends.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList(name(bob) + " followed you"), names(messages));
        assertEquals("New", text(row(messages, 0), R.id.txtValue));
        // Clicking a row marks it read and blanks its New label; the row's action button then
        // deletes it, which empties both the list and ann's messages on the server.
        click(row(messages, 0));
        assertEquals("", text(row(messages, 0), R.id.txtValue));
        click(row(messages, 0).findViewById(R.id.btnAction));
        assertEquals(Collections.emptyList(), names(messages));
        assertEquals(0, call("/msg/messages?userId=" + id(ann), null).getAsJsonArray("data").size());
    }

    @Test
    public void ownPageShowsExerciseAndAFriendsPageTheirFriends() throws Exception {
        follow(ann, bob);
        follow(bob, carl);
        MainActivity main = signInToMeTab();
        // Saved to the local database after sign-in under ann's userId; a duration of 1800 is
        // shown as 30' in the statistics fragment.
        ExerciseData run = new ExerciseData();
        run.account = id(ann);
        run.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        run.type = 1;
        run.duration = 1800;
        SqlHelper.getInstance().saveExercise(run);

        MyPersonalCenterActivity own = open(main, R.id.layout_topView, MyPersonalCenterActivity.class);
        assertEquals(name(ann), text(own.getWindow().getDecorView(), R.id.txtName));
        ExerciseStatisicsFragment exercise = (ExerciseStatisicsFragment) own.getSupportFragmentManager().findFragmentById(R.id.sportStatistics);
        assertEquals("30'", text(row(exercise.getView().findViewById(R.id.recycleView), 0), R.id.txtValue));

        FriendFsListActivity follows = open(main, R.id.img_my, FriendFsListActivity.class);
        // Bob is ann's only follow, so row 0 opens his page. He has one fan (ann) and one follow
        // (carl), no steps this week, and no exercise statistics fragment, because that fragment
        // appears only on ann's own page.
        MyPersonalCenterActivity page = open(follows, row(follows.findViewById(R.id.recycleView), 0), MyPersonalCenterActivity.class);
        assertEquals(name(bob), text(page.getWindow().getDecorView(), R.id.txtName));
        assertEquals("Fans 1 · Follows 1", text(page.getWindow().getDecorView(), R.id.txtNums));
        assertEquals("0 steps this week · 0 likes", text(page.getWindow().getDecorView(), R.id.txtSport));
        View friendsOfBob = page.getSupportFragmentManager().findFragmentById(R.id.personalFriends).getView();
        assertEquals(Arrays.asList(name(carl)), names(friendsOfBob.findViewById(R.id.recycleView)));
        assertNull(page.getSupportFragmentManager().findFragmentById(R.id.sportStatistics));
    }

    @Test
    public void contactsWhoAreFriendsAreListed() throws Exception {
        follow(ann, bob);
        follow(ann, carl);
        // Registers Contacts under the real contacts authority so the screen's query reaches it,
        // then grants READ_CONTACTS.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Bob's nickname is split as "(138) 00001001" for n = 1, so the match must ignore the
        // parentheses and space. The second number matches no account, and carl, though followed,
        // is not in the contacts.
        Contacts.numbers = Arrays.asList("(" + name(bob).substring(0, 3) + ") " + name(bob).substring(3), "555 0100");
        MyFriendActivity friends = open(signInToMeTab(), R.id.layout_stay_fans, MyFriendActivity.class);
        ContactsFriendActivity contacts = open(friends, R.id.btnContacts, ContactsFriendActivity.class);
        assertEquals(Arrays.asList(name(bob)), names(contacts.findViewById(R.id.recycleView)));
    }

    /** The phone's contacts: one phone number a row. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the test can fill it before the provider's query runs; the value persists
         * between tests in the class.
         */
        static List<String> numbers = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String number : numbers) cursor.addRow(new Object[]{number});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- the app's way in

    /** Logs ann in on the login screen, then opens the main screen's me tab. */
    private MainActivity signInToMeTab() throws Exception {
        return LoginTestSupport.signInToMeTab(name(ann));
    }

    /** Clicks the view, then builds the screen the click started, with its intent. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        return open(from, from.findViewById(viewId), screen);
    }

    private static <T extends Activity> T open(Activity from, View view, Class<T> screen) {
        click(view);
        return next(from, screen);
    }

    /**
     * Drains the started-intent queue, skipping intents for other screens, and builds the first
     * match from its own intent so its extras reach the screen. The main looper is then idled so
     * posted work finishes; an AssertionError follows if the queue runs out first.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                T next = Robolectric.buildActivity(screen, i).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
        }
        throw new AssertionError(screen.getName() + " not started");
    }

    /** Clicks, then lets the main looper run (fragments, bound-click debouncing). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView has no row views until it is laid out, so the list is measured and laid out at
     * a fixed 1080x1920 before the holder is looked up. A position that does not fit in that size
     * gives no holder.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads txtName at every adapter position, laying the list out again for each row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.txtName));
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- the other users, on the server

    private static JsonObject account(String name) throws Exception {
        return LoginTestSupport.register(name);
    }

    private static void follow(JsonObject who, JsonObject whom) throws Exception {
        // A GET carrying whom's userId and who's token, so who becomes a follower of whom.
        call("/friend/focus?userId=" + id(whom) + "&token=" + who.get("token").getAsString(), null);
    }

    /** The user codes of the user's follows ("1") or fans ("2"). */
    private static List<String> userCodes(JsonObject user, String group) throws Exception {
        List<String> codes = new ArrayList<>();
        JsonArray list = call("/friend/friendsByGroup?userId=" + id(user) + "&group=" + group, null).getAsJsonArray("data");
        for (int i = 0; i < list.size(); i++) codes.add(list.get(i).getAsJsonObject().get("userCode").getAsString());
        return codes;
    }

    private static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    private static String name(JsonObject user) {
        return user.get("nickname").getAsString();
    }

    /**
     * A null json makes a GET; otherwise the JSON is POSTed. The body is parsed as a JSON object,
     * and try-with-resources closes the response.
     */
    private static JsonObject call(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path);
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
