/*
 * Robolectric tests of the app's user flows: launch, main-screen setup, the search panel, the
 * floating card, the notes list, the clipboard-watching service, the audio buttons and the about
 * page. Most tests build MainActivity with start(), often give it focus with focus(), and then
 * drive views and FloatingWindow's static fields. reset() clears those static fields before each
 * test, because they outlive any one activity. stop() destroys a started service and restores the
 * dictionary property. Lookups and audio preparation run off the main thread, so the helpers mix
 * short real sleeps with main-looper idling until a posted result appears.
 */
package com.dalleno.lichade;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleno.data.WordRepository;
import com.dalleno.floating.FloatingWindow;
import com.dalleno.server.EasyService;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Read once when the class loads. stop() writes it back, so the property must be set when the
     * tests run: System.setProperty throws NullPointerException for a null value.
     */
    private static final String DICTIONARY = System.getProperty("lichade.dictionary");
    /**
     * The text a lookup shows for an unreachable dictionary, both as the panel's toast and on the
     * card.
     */
    private static final String NETWORK = "呜呜，网络好像有点问题";
    private ActivityController<MainActivity> controller;
    private MainActivity a;
    private ServiceController<EasyService> service;
    /**
     * The newest MediaPlayer the app created, recorded by the create listener set in reset().
     */
    private MediaPlayer lastPlayer;

    @Before
    public void reset() {
        // These fields are static and persist from test to test, so leftover words or flags would
        // change what the next test sees.
        FloatingWindow.focusedOnce = false;
        FloatingWindow.lookupRunning = false;
        FloatingWindow.currentWord = null;
        FloatingWindow.lastWord = null;
        // Each new player replaces the last one, so playToEnd waits on the player the latest click
        // made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = player);
    }

    @After
    public void stop() {
        // Only tests that call startService set this. Destroying the service stops its watcher
        // thread.
        if (service != null) {
            service.destroy();
        }
        System.setProperty("lichade.dictionary", DICTIONARY);
    }

    private void start() {
        // setup() runs create, start and resume but gives no window focus, so the notes are not
        // listed until focus() runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
    }

    /** The window gets focus as on a device: the notes load, then the search panel slides in. */
    private void focus() throws Exception {
        controller.windowFocusChanged(true);
        waitFor(() -> a.searchPanelShown);
        // 600 ms of looper time lets the panel's motion finish before tests read visibility.
        idle(600);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 200 rounds of 50 ms, about 10 s of real time. Each round also drains the main
        // looper so results posted by other threads are applied; the assert below fails if the
        // condition never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(long millis) {
        // idleFor moves the looper's clock forward and runs every delayed post due within millis,
        // without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <T extends View> T view(int id) {
        return a.findViewById(id);
    }

    private static View card(int id) {
        // Card views live in secondLayout, a window added through the window manager, not in the
        // activity's own view tree.
        return FloatingWindow.secondLayout.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int icon(View button) {
        // Robolectric records which resource id a drawable was made from, so icons are compared by
        // that id.
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    private void search(String word) throws Exception {
        // Cleared so the wait below reacts only to a toast from this search.
        ShadowToast.reset();
        a.inputEdit.setText(word);
        view(R.id.imageButton_saerch).performClick();
        // A search ends either with the answer layout shown or with a toast for not-found or
        // network errors, so either one ends the wait.
        waitFor(() -> a.searchAnswerLayout.getVisibility() == VISIBLE || ShadowToast.getLatestToast() != null);
    }

    /** What EasyService does with a copied word: the lookup, then message 256. */
    private static void showCard(String word) {
        // The lookup blocks the test thread, so currentWord is set before the handler reads it.
        // idle() then delivers the message.
        FloatingWindow.currentWord = WordRepository.lookupWord(word);
        FloatingWindow.handler.sendEmptyMessage(256);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void playable(String url) {
        // Registers the url with the shadow player as 400 ms of audio with no preparation delay,
        // so prepare and playback can run to completion.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(400, 0));
    }

    private void playToEnd() throws Exception {
        waitFor(() -> lastPlayer.isPlaying());
        // 500 ms of looper time passes the 400 ms length, so completion fires and the button's
        // completion listener runs.
        idle(500);
    }

    private void playsAndResets(View button, String url) throws Exception {
        playable(url);
        button.performClick();
        // While playing, the button shows player_small and is disabled. After completion it shows
        // player_small0 and is clickable again.
        assertEquals(R.drawable.player_small, icon(button));
        assertFalse(button.isClickable());
        playToEnd();
        assertEquals(R.drawable.player_small0, icon(button));
        assertTrue(button.isClickable());
    }

    private View row(int position) {
        // getChildAt indexes the rows now on screen, not adapter positions; the tests call it
        // while the list is at its top.
        return ((ListView) view(R.id.listView_note)).getChildAt(position);
    }

    private void tapRow(int position) {
        ((ListView) view(R.id.listView_note)).performItemClick(row(position), position, position);
    }

    private Cursor notes() {
        // Each call opens a new cursor on the notes table.
        return WordRepository.queryNotes(FloatingWindow.dbHelper);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private ClipboardManager startService() throws Exception {
        // Only create() runs and no start command is delivered. The returned clipboard is where
        // tests put copied words.
        service = Robolectric.buildService(EasyService.class).create();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The watcher's first pass writes its marker over what the clipboard holds.
        waitFor(() -> clipboard.getText() != null);
        return clipboard;
    }

    @Test
    public void launcherShowsWelcomeThenOpensMain() {
        // A bare Activity supplies a package manager that can resolve the manifest's launch
        // intent.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        // Nothing is started during onCreate, because the jump waits on a 2000 ms post.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Idling exactly 2000 ms reaches that post, so MainActivity is started and the welcome
        // screen finishes.
        idle(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainStartSetsUpNotesWindowsNotificationServiceAndFirstRunHelp() {
        start();
        assertEquals(0, notes().getCount());
        // Both floating windows are added at startup but stay GONE until something is shown.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(FloatingWindow.windowManager)).getViews();
        assertTrue(windows.contains(FloatingWindow.mainLayout) && windows.contains(FloatingWindow.secondLayout));
        assertEquals(GONE, FloatingWindow.mainLayout.getVisibility());
        assertEquals(GONE, FloatingWindow.secondLayout.getVisibility());
        Notification notification = notifications().get(0);
        assertEquals("立查得", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("复制单词即可查词", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_NO_CLEAR keeps the notification from being cleared by the user.
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        // MainActivity starts the service by this action string, not by class name.
        assertEquals("com.dalleno.lichade.Easy_Service", shadowOf(a).getNextStartedService().getAction());

        assertEquals(VISIBLE, view(R.id.img_help).getVisibility());
        // The dismissal is remembered beyond the activity instance, so a second start() keeps the
        // help hidden.
        view(R.id.img_help).performClick();
        assertEquals(GONE, view(R.id.img_help).getVisibility());
        start();
        assertEquals(GONE, view(R.id.img_help).getVisibility());
    }

    @Test
    public void focusListsNotesNewestFirstThenShowsSearchPanel() throws Exception {
        start();
        // Notes are inserted before focus; apple goes in first, so in the newest-first list it
        // appears second.
        WordRepository.insertNote(FloatingWindow.dbHelper, WordRepository.lookupWord("apple"));
        WordRepository.insertNote(FloatingWindow.dbHelper, WordRepository.lookupWord("color"));
        assertEquals(GONE, view(R.id.tosearch).getVisibility());
        focus();

        assertEquals(2, ((ListView) view(R.id.listView_note)).getCount());
        assertEquals("color", text(row(0).findViewById(R.id.textView_word)));
        assertEquals("[ˈkʌlər]", text(row(0).findViewById(R.id.textView_us)));
        // player0 is the row icon for a note that has audio.
        assertEquals(R.drawable.player0, icon(row(0).findViewById(R.id.imageButton_us)));
        assertEquals("apple", text(row(1).findViewById(R.id.textView_word)));
        assertEquals(GONE, view(R.id.rly_nodata).getVisibility());
        assertEquals(VISIBLE, view(R.id.tosearch).getVisibility());
    }

    @Test
    public void searchShowsPhoneticsMeaningsAndAudioButtons() throws Exception {
        start();
        focus();
        search("Colour");

        // The panel prefixes the UK phonetic with 英 and the US phonetic with 美.
        assertEquals("英 [ˈkʌlə(r)]", text(view(R.id.textView_search_uk)));
        assertEquals("美 [ˈkʌlər]", text(view(R.id.textView_search_us)));
        // Trace of the format: each part's label, then each of its meanings followed by a space,
        // then a newline, so n. with two meanings and v. with one gives this string.
        assertEquals("n.颜色 色彩 \nv.给…着色 \n", text(view(R.id.textView_search_other)));
        assertTrue(view(R.id.buttonUK_search).isClickable());
        assertEquals(R.drawable.player_small0, icon(view(R.id.buttonUK_search)));
        // For this entry the US button is disabled and shows player_small_no, while UK stays
        // playable.
        assertFalse(view(R.id.buttonUS_search).isClickable());
        assertEquals(R.drawable.player_small_no, icon(view(R.id.buttonUS_search)));
        assertTrue(view(R.id.button_addToNote_search).isClickable());
        assertEquals(R.drawable.add, icon(view(R.id.button_addToNote_search)));
    }

    @Test
    public void lookupStatusesShowInPanelAndCard() throws Exception {
        start();
        focus();
        // An unknown word gives a toast and keeps the answer layout hidden. On the card it shows
        // ERROR and hides the add button.
        search("zzzz");
        assertEquals("没有查到哟~", ShadowToast.getTextOfLatestToast());
        assertEquals(GONE, a.searchAnswerLayout.getVisibility());
        showCard("zzzz");
        assertEquals("ERROR", text(card(R.id.textQ)));
        assertEquals("没有查到哟~", text(card(R.id.textExplains)));
        assertEquals(INVISIBLE, card(R.id.button_addToNote).getVisibility());
        assertEquals(VISIBLE, FloatingWindow.secondLayout.getVisibility());

        // Port 1 on loopback refuses connections, so the lookup gets the unreachable status. This
        // works because the property is changed after start(), and stop() restores it.
        System.setProperty("lichade.dictionary", "http://127.0.0.1:1/api/dictionary.php");
        search("apple");
        assertEquals(NETWORK, ShadowToast.getTextOfLatestToast());
        assertEquals(GONE, a.searchAnswerLayout.getVisibility());
        showCard("apple");
        assertEquals("ERROR", text(card(R.id.textQ)));
        assertEquals(NETWORK, text(card(R.id.textExplains)));
        assertEquals(INVISIBLE, card(R.id.buttonUK).getVisibility());
    }

    @Test
    public void searchPanelButtonsPlayAndResetWhenDone() throws Exception {
        start();
        focus();
        search("apple");
        // Both panel buttons play lastWord's URLs, which playsAndResets registers first.
        playsAndResets(view(R.id.buttonUK_search), FloatingWindow.lastWord.ukMp3);
        playsAndResets(view(R.id.buttonUS_search), FloatingWindow.lastWord.usMp3);
    }

    /** A device's player fails in prepare() when the audio can't be fetched. */
    @Implements(MediaPlayer.class)
    public static class UnreachableAudio extends ShadowMediaPlayer {
        @Override
        @Implementation
        protected void prepare() {
            // The shadow's prepare() declares no checked exception, so sneakyThrow rethrows an
            // IOException unchecked; that reaches the app's IOException catch as a device's
            // failure would.
            AppTest.<RuntimeException>sneakyThrow(new IOException("unreachable"));
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
        // The cast is unchecked and erased at runtime. Calling with E as RuntimeException lets the
        // compiler accept a checked exception with no throws clause.
        throw (E) e;
    }

    @Test
    @Config(shadows = UnreachableAudio.class)
    public void playbackFailureResetsEachButtonWithToast() throws Exception {
        start();
        WordRepository.insertNote(FloatingWindow.dbHelper, WordRepository.lookupWord("apple"));
        focus();
        search("apple");
        showCard("apple");
        // The sources are registered so setDataSource succeeds and the failure comes only from
        // prepare().
        playable(FloatingWindow.lastWord.ukMp3);
        playable(FloatingWindow.lastWord.usMp3);
        View[] buttons = {view(R.id.buttonUK_search), view(R.id.buttonUS_search), card(R.id.buttonUK), card(R.id.buttonUS)};
        for (View button : buttons) {
            ShadowToast.reset();
            button.performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // The card's UK button shows a different toast from the other three. Every button
            // still ends on player_small0 and clickable.
            assertEquals(button == card(R.id.buttonUK) ? "网络不可用！" : NETWORK, ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.player_small0, icon(button));
            assertTrue(button.isClickable());
        }
        // Row 0 is the saved apple note. Its failed play resets the row icon to player0.
        View play = row(0).findViewById(R.id.imageButton_us);
        ShadowToast.reset();
        play.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(R.drawable.player0, icon(play));
        assertTrue(play.isClickable());
    }

    @Test
    public void savingSearchedWordListsItOnTop() throws Exception {
        start();
        focus();
        assertEquals(VISIBLE, view(R.id.rly_nodata).getVisibility());
        search("run");
        // Saving disables the button with the add0 icon and hides the empty-list placeholder at
        // once.
        view(R.id.button_addToNote_search).performClick();

        assertEquals(R.drawable.add0, icon(view(R.id.button_addToNote_search)));
        assertFalse(view(R.id.button_addToNote_search).isClickable());
        assertEquals(GONE, view(R.id.rly_nodata).getVisibility());
        // The new row is drawn only after the looper runs the list's update.
        idle(100);
        assertEquals("run", text(row(0).findViewById(R.id.textView_word)));
        Cursor notes = notes();
        // run is the only note, so the first cursor row is it.
        assertTrue(notes.moveToFirst());
        // At most five meanings of a part are kept.
        assertEquals("v.跑 奔跑 运行 经营 竞选 \nn.跑步 路程 \n", notes.getString(4));
    }

    @Test
    public void savedWordCannotBeAddedAgain() throws Exception {
        start();
        WordRepository.insertNote(FloatingWindow.dbHelper, WordRepository.lookupWord("apple"));
        focus();
        // Copy-on-write because cursors may be made on lookup threads while the test thread reads
        // the list.
        List<Cursor> cursors = new CopyOnWriteArrayList<>();
        // Closed first so that the next open picks up these params and records every cursor
        // through the factory.
        FloatingWindow.dbHelper.close();
        FloatingWindow.dbHelper.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory((db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }).build());
        // After the reopen, the test expects exactly two queries: the panel's saved-word check
        // here and the card's check below.
        search("apple");
        assertEquals(R.drawable.add0, icon(view(R.id.button_addToNote_search)));
        assertFalse(view(R.id.button_addToNote_search).isClickable());
        showCard("apple");
        assertEquals(R.drawable.add0, icon(card(R.id.button_addToNote)));
        assertFalse(card(R.id.button_addToNote).isClickable());
        // Each check closes its cursor.
        assertEquals(2, cursors.size());
        assertTrue(cursors.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void copiedWordShowsCard() throws Exception {
        start();
        ClipboardManager clipboard = startService();
        // The watcher picks this up on its own thread, so the wait polls the card's word text.
        clipboard.setText("run");
        waitFor(() -> "run".equals(text(card(R.id.textQ))));

        assertEquals(VISIBLE, FloatingWindow.secondLayout.getVisibility());
        // The load view is gone once the card has its result.
        assertEquals(GONE, card(R.id.load).getVisibility());
        assertEquals("英 [rʌn]", text(card(R.id.textUk)));
        assertEquals("美 [rʌn]", text(card(R.id.textUs)));
        // The card shows only the first meaning of each part with no trailing space, unlike the
        // panel and saved notes.
        assertEquals("v.跑\nn.跑步\n", text(card(R.id.textExplains)));
        assertEquals("数据源：iCIBA", text(card(R.id.textOther)));
    }

    @Test
    public void clipboardWatcherIgnoresLongNonLetterAndRepeatedText() throws Exception {
        start();
        ClipboardManager clipboard = startService();
        clipboard.setText("apple");
        // The watcher appends a space to text it has handled, so apple followed by a space shows
        // this word was taken in.
        waitFor(() -> "apple ".equals(clipboard.getText().toString()));
        waitFor(() -> FloatingWindow.currentWord != null);
        FloatingWindow.currentWord = null;

        // Text starting with a digit is still marked with a space, but no lookup follows, so
        // currentWord stays null.
        clipboard.setText("1apple");
        waitFor(() -> "1apple ".equals(clipboard.getText().toString()));
        String longText = "a".repeat(50);
        clipboard.setText(longText);
        // Real time for the watcher's passes. Fifty letters are left unmarked and not looked up.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(longText, clipboard.getText().toString());
        assertNull(FloatingWindow.currentWord);
    }

    @Test
    public void cardButtonsPlayAndResetWhenDone() throws Exception {
        start();
        showCard("apple");
        // Card buttons play currentWord's URLs, not lastWord's.
        playsAndResets(card(R.id.buttonUK), FloatingWindow.currentWord.ukMp3);
        playsAndResets(card(R.id.buttonUS), FloatingWindow.currentWord.usMp3);
    }

    @Test
    public void savingFromCardFallsBackToUkAudio() throws Exception {
        start();
        focus();
        // This entry has no US audio, as the search test's disabled US button shows. Saving it
        // stores the UK mp3 in column 3, and the row shows the UK phonetic in its US field.
        showCard("colour");
        card(R.id.button_addToNote).performClick();

        assertEquals(R.drawable.add0, icon(card(R.id.button_addToNote)));
        assertFalse(card(R.id.button_addToNote).isClickable());
        assertEquals(GONE, view(R.id.rly_nodata).getVisibility());
        idle(100);
        assertEquals("colour", text(row(0).findViewById(R.id.textView_word)));
        assertEquals("[ˈkʌlə(r)]", text(row(0).findViewById(R.id.textView_us)));
        Cursor notes = notes();
        assertTrue(notes.moveToFirst());
        assertEquals(FloatingWindow.currentWord.ukMp3, notes.getString(3));
    }

    @Test
    public void cardFollowsDragAndOutsideTouchHidesAndReleases() throws Exception {
        start();
        showCard("apple");
        playable(FloatingWindow.currentWord.ukMp3);
        card(R.id.buttonUK).performClick();
        waitFor(() -> lastPlayer.isPlaying());

        View c = FloatingWindow.secondLayout;
        // Trace: from position (0,0), a down at (10,10) and a move to (110,210) place the card at
        // (100,200), the raw point minus the down point. The up at (60,80) applies the same rule
        // and gives (50,70).
        c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        c.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 210, 0));
        assertEquals(100, ((WindowManager.LayoutParams) c.getLayoutParams()).x);
        assertEquals(200, ((WindowManager.LayoutParams) c.getLayoutParams()).y);
        c.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 80, 0));
        assertEquals(50, ((WindowManager.LayoutParams) c.getLayoutParams()).x);
        assertEquals(70, ((WindowManager.LayoutParams) c.getLayoutParams()).y);

        // A touch on mainLayout hides both windows and releases the card's UK player, which the
        // shadow reports as END.
        FloatingWindow.mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(GONE, FloatingWindow.mainLayout.getVisibility());
        assertEquals(GONE, c.getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.ukPlayer).getState());
    }

    @Test
    public void noteRowShowsMeaningAndPlaysAudio() throws Exception {
        start();
        WordRepository.insertNote(FloatingWindow.dbHelper, WordRepository.lookupWord("apple"));
        WordRepository.insertNote(FloatingWindow.dbHelper, WordRepository.lookupWord("okay"));
        focus();
        // A note with no audio shows the no-audio icon and its play button does nothing.
        View silent = row(0).findViewById(R.id.imageButton_us);
        assertEquals(R.drawable.player0_no, icon(silent));
        silent.performClick();
        assertEquals(R.drawable.player0_no, icon(silent));

        // Tapping opens the row: its meanings show, and the play button takes the player_d0 icon.
        // As openRowDeletesNoteLoadedOrSavedInSession shows, a click on it then deletes the note.
        tapRow(1);
        assertEquals(VISIBLE, row(1).findViewById(R.id.textView_other).getVisibility());
        assertEquals("n.苹果 苹果树 \n", text(row(1).findViewById(R.id.textView_other)));
        assertEquals(R.drawable.player_d0, icon(row(1).findViewById(R.id.imageButton_us)));
        // A second tap closes the row and gives back the play icon.
        tapRow(1);
        assertEquals(GONE, row(1).findViewById(R.id.textView_other).getVisibility());
        View play = row(1).findViewById(R.id.imageButton_us);
        assertEquals(R.drawable.player0, icon(play));

        playable("http://audio.dict.example/apple_us.mp3");
        play.performClick();
        // player1 marks a row that is playing. The button stays disabled until completion.
        assertEquals(R.drawable.player1, icon(play));
        assertFalse(play.isClickable());
        playToEnd();
        assertEquals(R.drawable.player0, icon(play));
        assertTrue(play.isClickable());
    }

    @Test
    public void openRowDeletesNoteLoadedOrSavedInSession() throws Exception {
        start();
        WordRepository.insertNote(FloatingWindow.dbHelper, WordRepository.lookupWord("apple"));
        focus();
        search("run");
        view(R.id.button_addToNote_search).performClick();
        idle(100);

        // When left is 1, the top row, run, saved in this session, is deleted. When left is 0,
        // apple, loaded at focus, goes.
        for (int left = 1; left >= 0; left--) {
            tapRow(0);
            row(0).findViewById(R.id.imageButton_us).performClick();
            // 500 ms lets the removal finish before both counts are compared.
            idle(500);
            assertEquals(left, notes().getCount());
            assertEquals(left, ((ListView) view(R.id.listView_note)).getCount());
        }
    }

    @Test
    public void headerFlingAndInputShowHideSearchPanel() throws Exception {
        start();
        // Twelve notes give the list enough rows to scroll and fling.
        for (int i = 0; i < 12; i++) {
            WordRepository.insertNote(FloatingWindow.dbHelper, WordRepository.lookupWord("apple"));
        }
        focus();
        View header = view(R.id.header);
        // A header tap hides the panel and puts the quick look text in the input. A second tap
        // shows the panel again.
        header.performClick();
        idle(600);
        assertEquals(GONE, a.searchLayout.getVisibility());
        assertEquals("quick look", a.inputEdit.getText().toString());
        header.performClick();
        idle(600);
        assertEquals(VISIBLE, a.searchLayout.getVisibility());

        // Focusing the input clears that text.
        a.inputEdit.requestFocus();
        assertEquals("", a.inputEdit.getText().toString());
        search("apple");
        // With an answer shown, a header tap hides only the answer and keeps the search layout
        // visible.
        header.performClick();
        assertEquals(GONE, a.searchAnswerLayout.getVisibility());
        assertEquals(VISIBLE, a.searchLayout.getVisibility());

        ListView list = view(R.id.listView_note);
        // A downward fling hides the panel.
        list.fling(3000);
        idle(600);
        assertEquals(GONE, a.searchLayout.getVisibility());
        // Scrolled down, then back up a little: the rows bound last lie above.
        list.setSelection(11);
        idle(100);
        list.scrollListBy(-100);
        // The upward fling brings the panel back.
        list.fling(-3000);
        idle(600);
        assertEquals(VISIBLE, a.searchLayout.getVisibility());
    }

    @Test
    public void aboutOpensWebPageBackClosesExitEndsApp() throws Exception {
        start();
        view(R.id.button_about).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about page loads its web page into the WebView.
        assertEquals("http://www.dictapp.example/about.html", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
        // imageButton1 closes the about page. button1 below ends the whole app.
        page.findViewById(R.id.imageButton1).performClick();
        assertTrue(page.isFinishing());

        // This lets every permission through but turns System.exit into an exception the test can
        // catch. The JVM must allow installing a security manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            page.findViewById(R.id.button1).performClick();
            // The exit may run from a posted message, so the looper is drained. Reaching the next
            // line means the app never exited.
            shadowOf(Looper.getMainLooper()).idle();
            throw new AssertionError("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally so later code and the test runner can exit normally.
            System.setSecurityManager(null);
        }
        // Before exiting, the app cancelled its notification and finished MainActivity.
        assertTrue(notifications().isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backGoesHomeMenuIsSwallowedDestroyStopsService() throws Exception {
        start();
        ClipboardManager clipboard = startService();
        // Back is consumed and sends a HOME intent instead of finishing the activity.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());
        // Menu is consumed and starts nothing.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, notifications().size());

        // Destroying MainActivity stops the service by action, cancels the notification and
        // removes both floating windows.
        controller.destroy();
        assertEquals("com.dalleno.lichade.Easy_Service", shadowOf(a).getNextStoppedService().getAction());
        assertTrue(notifications().isEmpty());
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(FloatingWindow.windowManager)).getViews();
        assertFalse(windows.contains(FloatingWindow.mainLayout) || windows.contains(FloatingWindow.secondLayout));
        // The host ends the service that was asked to stop; its watcher no longer reads the clipboard.
        service.destroy();
        // Cleared so stop() does not destroy the service a second time.
        service = null;
        Thread.sleep(1000);
        clipboard.setText("apple");
        // Real time for any watcher pass. The text keeps no appended space, so nothing read it.
        Thread.sleep(1200);
        assertEquals("apple", clipboard.getText().toString());
    }
}
