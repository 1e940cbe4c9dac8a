/*
 * Main screen of a word-lookup app that also owns two overlay windows added through the system
 * WindowManager: an invisible screen-wide layer whose touches can hide everything, and a draggable
 * result card. onCreate builds shared state in FloatingWindow in a fixed order: database helper,
 * overlays, card views, listeners, note list. It then starts the Easy_Service action and a
 * persistent notification, and onDestroy undoes all three. showFindLoading and showFindResult
 * render FloatingWindow.currentWord on the card, showSearchResult renders lastWord in the in-app
 * search panel, and playback failures from worker threads return as handler messages to
 * processMessage.
 */
package com.dalleno.lichade;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifImageType;
import com.ant.liao.GifView;
import com.dalleno.data.NoteDbHelper;
import com.dalleno.data.WordRepository;
import com.dalleno.floating.FloatingWindow;
import com.dalleno.model.ListItem;
import com.dalleno.model.Translation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * ukPlayer is replaced by UkPlayClickListener on every UK click; releasePlayers releases
	 * whichever of the two players is non-null.
	 */
	MediaPlayer ukPlayer;
	MediaPlayer usPlayer;

	EditText inputEdit;
	RelativeLayout searchLayout;
	RelativeLayout searchAnswerLayout;

	/**
	 * searchPanelShown tracks whether the search panel is slid in. panelAnimating is raised by
	 * hideSearchPanel and cleared by AnimationStateListener when a slide-in ends.
	 */
	boolean searchPanelShown = false;
	boolean panelAnimating = false;
	/**
	 * answerShown is set once a successful search answer is displayed and cleared when the panel
	 * is reopened; noData is set when loadNotes finds no saved notes.
	 */
	boolean answerShown = false;
	boolean noData = false;

	private RelativeLayout headerLayout;
	private TextView searchOtherText;
	private ImageButton searchButton;

	MediaPlayer searchUkPlayer;
	MediaPlayer searchUsPlayer;
	private TextView searchUkText;
	private TextView searchUsText;
	private ImageButton aboutButton;
	ImageButton searchUsButton;
	ImageButton searchUkButton;
	ImageButton searchAddToNoteButton;
	ImageButton addToNoteButton;
	ImageButton ukButton;
	ImageButton usButton;

	NotificationManager notificationManager;
	/**
	 * Kept so onDestroy cancels exactly the notification that showNotification posted.
	 */
	int notificationId;

	/**
	 * Backing rows for the note list; each map carries the keys id, word, usPhonetic, usMP3 and
	 * other, all as strings.
	 */
	private ArrayList<HashMap<String, String>> noteList;
	private ListView noteListView;
	private TextView queryText;
	private TextView usPhoneticText;
	private TextView ukPhoneticText;
	private TextView explainsText;
	private TextView otherText;

	private GifView loadingView;
	GifView searchLoadingView;

	private Animation slideAnimation;
	private Animation slideOutAnimation;
	ImageView helpImage;

	/**
	 * Appends every saved note to noteList in cursor order without clearing it first, then
	 * refreshes the shared adapter, so initNoteList must have run. Cursor columns 0 to 4 map to
	 * id, word, usPhonetic, usMP3 and other. An empty cursor shows the no-data layout and sets
	 * noData; a non-empty one leaves both unchanged.
	 */
	final void loadNotes() {
		Cursor notes = WordRepository.queryNotes(FloatingWindow.dbHelper);
		Log.e("List--count", notes.getCount() + "");
		if (notes.getCount() < 1) {
			((RelativeLayout) findViewById(R.id.rly_nodata)).setVisibility(RelativeLayout.VISIBLE);
			noData = true;
		}
		while (notes.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", notes.getString(0));
			map.put("word", notes.getString(1));
			map.put("usPhonetic", notes.getString(2));
			map.put("usMP3", notes.getString(3));
			map.put("other", notes.getString(4));
			noteList.add(map);
		}
		notes.close();
		FloatingWindow.noteAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// The order below matters: bindResultViews looks up views inside secondLayout, which
		// initFloatingWindow creates, and setupListeners uses those views and mainLayout, so
		// reordering leaves null references.
		FloatingWindow.dbHelper = new NoteDbHelper(MainActivity.this, "LiChaDe", 1);
		initFloatingWindow();
		bindResultViews();
		initSearchViews();
		setupListeners();
		initNoteList();
		showNotification();

		// Starts the service by action, limited to this package; onDestroy stops it with an
		// identical intent.
		Intent intent = new Intent();
		intent.setAction("com.dalleno.lichade.Easy_Service");
		intent.setPackage(getPackageName());
		startService(intent);

		aboutButton = (ImageButton) findViewById(R.id.button_about);
		aboutButton.setOnClickListener(new OpenAboutListener(this));

		showFirstRunHelp();
	}

	private void initNoteList() {
		noteListView = (ListView) findViewById(R.id.listView_note);

		noteList = new ArrayList<HashMap<String, String>>();
		// The adapter is shared through FloatingWindow.noteAdapter and wraps this same list, so
		// adding to noteList and notifying the adapter updates this ListView.
		FloatingWindow.noteAdapter = new WordListAdapter(this, noteList);
		noteListView.setAdapter(FloatingWindow.noteAdapter);

		noteListView.setOnItemClickListener(new ItemClickListener(this));
		noteListView.setOnScrollListener(new ScrollListener(this));
	}

	/**
	 * Binds the in-app search panel: its text views, buttons, the looping loading GIF, and
	 * listeners for playing, adding to notes, input focus, searching, toggling from the header and
	 * touches on the answer area.
	 */
	private void initSearchViews() {
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out);

		searchUkText = (TextView) findViewById(R.id.textView_search_uk);
		searchUsText = (TextView) findViewById(R.id.textView_search_us);
		searchOtherText = (TextView) findViewById(R.id.textView_search_other);
		searchButton = (ImageButton) findViewById(R.id.imageButton_saerch);
		inputEdit = (EditText) findViewById(R.id.editText_input_word);
		searchAnswerLayout = (RelativeLayout) findViewById(R.id.rly_search_answer);
		searchLayout = (RelativeLayout) findViewById(R.id.tosearch);
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		// Raised above its siblings so they draw beneath the header.
		headerLayout.bringToFront();
		searchUsButton = (ImageButton) findViewById(R.id.buttonUS_search);
		searchUkButton = (ImageButton) findViewById(R.id.buttonUK_search);
		searchAddToNoteButton = (ImageButton) findViewById(R.id.button_addToNote_search);
		searchLoadingView = (GifView) findViewById(R.id.load_seaech);
		searchLoadingView.setGifImage(R.drawable.load);
		searchLoadingView.setGifImageType(GifImageType.COVER);

		searchUsButton.setOnClickListener(new SearchUsPlayListener(this));
		searchUkButton.setOnClickListener(new SearchUkPlayListener(this));
		searchAddToNoteButton.setOnClickListener(new SearchAddWordListener(this));

		inputEdit.setOnFocusChangeListener(new SearchFocusListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));

		headerLayout.setOnClickListener(new ToggleClickListener(this));

		searchAnswerLayout.setOnTouchListener(new TouchConsumeListener(this));
	}

	private void setupListeners() {
		// Any touch on mainLayout goes through releasePlayers, which only acts while
		// FloatingWindow.lookupRunning is false.
		FloatingWindow.mainLayout.setOnTouchListener(new ReleaseOnTouchListener(this));

		// Dragging the card moves its whole overlay window.
		FloatingWindow.secondLayout.setOnTouchListener(new FloatWindowDragListener(this));

		ukButton.setOnClickListener(new UkPlayClickListener(this));

		usButton.setOnClickListener(new PlayUsListener(this));
		addToNoteButton.setOnClickListener(new AddWordListener(this));

		// Worker threads such as UkPlayerThread post failures through FloatingWindow.handler, so
		// it has to exist before any play button can be clicked.
		FloatingWindow.handler = new MainHandler(this);
	}

	/**
	 * Every card view lives in the inflated secondLayout rather than the activity's content view,
	 * so this must run after initFloatingWindow.
	 */
	private void bindResultViews() {
		queryText = (TextView) FloatingWindow.secondLayout.findViewById(R.id.textQ);
		usPhoneticText = (TextView) FloatingWindow.secondLayout.findViewById(R.id.textUs);
		ukPhoneticText = (TextView) FloatingWindow.secondLayout.findViewById(R.id.textUk);
		explainsText = (TextView) FloatingWindow.secondLayout.findViewById(R.id.textExplains);
		otherText = (TextView) FloatingWindow.secondLayout.findViewById(R.id.textOther);
		ukButton = (ImageButton) FloatingWindow.secondLayout.findViewById(R.id.buttonUK);
		usButton = (ImageButton) FloatingWindow.secondLayout.findViewById(R.id.buttonUS);
		loadingView = (GifView) FloatingWindow.secondLayout.findViewById(R.id.load);
		loadingView.setGifImage(R.drawable.load);
		loadingView.setGifImageType(GifImageType.COVER);
		addToNoteButton = (ImageButton) FloatingWindow.secondLayout.findViewById(R.id.button_addToNote);
	}

	/**
	 * Adds two overlays through the application's WindowManager. mainLayout uses default
	 * LayoutParams, which fill the screen, with alpha 0, giving an invisible layer that still
	 * receives touches. secondLayout is the result card, sized to its content. Both are not
	 * focusable, so they take no key input, and not touch-modal, so touches outside them reach the
	 * windows beneath.
	 */
	private void initFloatingWindow() {
		FloatingWindow.windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
		localLayoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		localLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		localLayoutParams.x = 0;
		localLayoutParams.y = 0;
		localLayoutParams.alpha = 0.0F;
		FloatingWindow.mainLayout = new RelativeLayout(this);
		FloatingWindow.windowManager.addView(FloatingWindow.mainLayout, localLayoutParams);

		FloatingWindow.secondLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.findview, null);
		FloatingWindow.layoutParams = new WindowManager.LayoutParams();
		FloatingWindow.layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		FloatingWindow.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		FloatingWindow.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		Display display = this.getWindowManager().getDefaultDisplay();
		// Top-left corner at a third of the display in each direction, e.g. 360,640 on a 1080x1920
		// display.
		FloatingWindow.layoutParams.x = display.getWidth() / 3;
		FloatingWindow.layoutParams.y = display.getHeight() / 3;
		FloatingWindow.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		FloatingWindow.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		FloatingWindow.windowManager.addView(FloatingWindow.secondLayout, FloatingWindow.layoutParams);

		// Hides both layouts straight away unless FloatingWindow.lookupRunning is already true.
		releasePlayers();
	}

	/**
	 * Posts a notification that the user cannot clear; tapping it starts this activity, named as
	 * package plus local class name, e.g. com.dalleno.lichade.MainActivity, and brings an existing
	 * task forward instead of stacking a new one.
	 */
	private void showNotification() {
		notificationId = R.id.listView_note;
		Log.e("NOTICE_ID", notificationId + "");

		notificationManager = (NotificationManager) getSystemService(
		Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.title, "立查得服务正在运行", System.currentTimeMillis());
		notification.flags = Notification.FLAG_NO_CLEAR;
		Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + "." + getLocalClassName()));

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.setLatestEventInfo(this, "立查得", "复制单词即可查词", contentIntent);
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Runs only while FloatingWindow.lookupRunning is false. It releases any players and hides both
	 * overlay layouts.
	 */
	final void releasePlayers() {
		if (!FloatingWindow.lookupRunning) {
			if (ukPlayer != null) {
				ukPlayer.release();
			}

			if (usPlayer != null) {
				usPlayer.release();
			}
			FloatingWindow.mainLayout.setVisibility(View.GONE);
			FloatingWindow.secondLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each message code resets one play button and shows a network-error toast; a thread posts the
	 * code when playback fails. MSG_NOTE_FAILED carries the note-list button to reset in msg.obj.
	 */
	final void processMessage(Message msg) {
		// Each code is tested by its own if, so an unknown code does nothing.
		if (msg.what == FloatingWindow.MSG_CARD_UK_FAILED) {
			resetFindUkButton();
			Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();
		}
		if (msg.what == FloatingWindow.MSG_CARD_US_FAILED) {
			resetFindUsButton();
			Toast.makeText(this, "呜呜，网络好像有点问题", Toast.LENGTH_SHORT).show();
		}
		if (msg.what == FloatingWindow.MSG_SEARCH_UK_FAILED) {
			resetSearchUkButton();
			Toast.makeText(this, "呜呜，网络好像有点问题", Toast.LENGTH_SHORT).show();
		}
		if (msg.what == FloatingWindow.MSG_SEARCH_US_FAILED) {
			resetSearchUsButton();
			Toast.makeText(this, "呜呜，网络好像有点问题", Toast.LENGTH_SHORT).show();
		}
		if (msg.what == FloatingWindow.MSG_NOTE_FAILED) {
			resetPlayButton((ImageButton) msg.obj);
			Toast.makeText(this, "呜呜，网络好像有点问题", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The button's tag must be a ListItem. The idle icon is restored only when meaningHidden was
	 * already true, and meaningHidden is true afterwards either way.
	 */
	private void resetPlayButton(ImageButton b) {
		ListItem v = (ListItem) b.getTag();
		v.playing = false;
		Log.e("note MP3", "release");

		if (v.meaningHidden) {
			b.setImageResource(R.drawable.player0);
		}
		v.meaningHidden = true;

		b.setClickable(true);
	}

	/**
	 * Inserts a just-saved translation at position 0, so it shows first, whereas loadNotes
	 * appends. The id is stored as text, e.g. 7 becomes "7". When usMp3 is empty, the UK audio and
	 * phonetic go under the usMP3 and usPhonetic keys, so each row keeps one pronunciation.
	 */
	final void addNoteItem(Translation curTrans, long id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id + "");
		map.put("word", curTrans.word);

		if (curTrans.usMp3.equals("")) {
			map.put("usMP3", curTrans.ukMp3);
			map.put("usPhonetic", curTrans.ukPhonetic);
		} else {
			map.put("usMP3", curTrans.usMp3);
			map.put("usPhonetic", curTrans.usPhonetic);
		}

		map.put("other", curTrans.meanings);

		noteList.add(0, map);

		FloatingWindow.noteAdapter.notifyDataSetChanged();
	}

	/**
	 * Stops the service and cancels the notification begun in onCreate, matched by the same action
	 * intent and the stored notificationId.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent();
		intent.setAction("com.dalleno.lichade.Easy_Service");
		intent.setPackage(getPackageName());
		stopService(intent);
		notificationManager.cancel(notificationId);
		// Only the overlays this screen added; a later MainActivity keeps its own.
		if (FloatingWindow.mainLayout.getContext() == this) {
			FloatingWindow.windowManager.removeView(FloatingWindow.mainLayout);
			FloatingWindow.windowManager.removeView(FloatingWindow.secondLayout);
		}
	}

	/**
	 * Back sends the user to the home screen instead of finishing this activity, and Menu is
	 * swallowed; both return true so default handling does not run. Every other key gets the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = true;
		switch (keyCode) {
		default:
			state = super.onKeyDown(keyCode, event);
			break;

		case KeyEvent.KEYCODE_MENU:
			break;

		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			break;
		}
		return state;
	}

	/**
	 * Shows the help image only on first launch. The flag defaults to true when absent and is
	 * written false with commit as soon as the image is shown, so later launches skip it;
	 * HideClickListener handles dismissal.
	 */
	private void showFirstRunHelp() {
		SharedPreferences sp  = getSharedPreferences("share", MODE_PRIVATE);
		boolean isFirstRun = sp.getBoolean("isFirstRun", true);
		SharedPreferences.Editor spe = sp.edit();
		if (isFirstRun) {
			helpImage = (ImageView) findViewById(R.id.img_help);
			helpImage.bringToFront();
			helpImage.setVisibility(View.VISIBLE);
			helpImage.setOnClickListener(new HideClickListener(this));
			Log.d("debug", "第一次运行");
			spe.putBoolean("isFirstRun", false);
			spe.commit();
		} else {
			Log.d("debug", "不是第一次运行");
		}
	}

	/**
	 * Does nothing when no view has focus; otherwise closes the soft keyboard attached to that
	 * view's window.
	 */
	final void hideKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = 
			(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);	
		}
	}

	/**
	 * Renders FloatingWindow.lastWord in the search answer area. Status "0" fills phonetics and
	 * meanings, greys out a play button whose audio URL is empty, disables add-to-note for a word
	 * already saved, and sets answerShown. "-200" and "-404" hide the answer and show a network or
	 * not-found toast. Any other status only starts the slide-out and resets the play buttons.
	 */
	final void showSearchResult() {
		searchLoadingView.startAnimation(slideOutAnimation);
		slideOutAnimation.setAnimationListener(new HideAnimationListener(this));

		// Reset first so a disabled icon left from the previous word does not carry over; the
		// checks below disable only what this word lacks.
		resetSearchUkButton();
		resetSearchUsButton();

		if (FloatingWindow.lastWord.status.equals("0")) {
			searchUkText.setText("英 [" + FloatingWindow.lastWord.ukPhonetic + "]");
			searchUsText.setText("美 [" + FloatingWindow.lastWord.usPhonetic + "]");

			if (FloatingWindow.lastWord.ukMp3.equals("")) {
				searchUkButton.setImageResource(R.drawable.player_small_no);
				searchUkButton.setClickable(false);
			}

			if (FloatingWindow.lastWord.usMp3.equals("")) {
				searchUsButton.setImageResource(R.drawable.player_small_no);
				searchUsButton.setClickable(false);
			}

			if (WordRepository.hasNote(FloatingWindow.dbHelper, FloatingWindow.lastWord.word)) {
				searchAddToNoteButton.setImageResource(R.drawable.add0);
				searchAddToNoteButton.setClickable(false);
			} else {
				searchAddToNoteButton.setImageResource(R.drawable.add);
				searchAddToNoteButton.setClickable(true);
			}
			searchOtherText.setText(FloatingWindow.lastWord.meanings);
			searchAnswerLayout.setVisibility(View.VISIBLE);
			answerShown = true;
		}

		if (FloatingWindow.lastWord.status.equals("-200")) {
			searchAnswerLayout.setVisibility(View.GONE);
			Toast.makeText(this, "呜呜，网络好像有点问题", Toast.LENGTH_SHORT).show();
		}

		if (FloatingWindow.lastWord.status.equals("-404")) {
			searchAnswerLayout.setVisibility(View.GONE);
			Toast.makeText(this, "没有查到哟~", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each reset method restores one play button to its idle icon and makes it clickable again;
	 * they run before a new result is shown and when playback ends or fails.
	 */
	final void resetSearchUsButton() {
		Log.e("---->", "closeSearchUSmedia");
		searchUsButton.setImageResource(R.drawable.player_small0);
		searchUsButton.setClickable(true);	
	}

	final void resetSearchUkButton() {
		Log.e("---->", "closeSearchUKmedia");
		searchUkButton.setImageResource(R.drawable.player_small0);
		searchUkButton.setClickable(true);
	}

	final void resetFindUkButton() {
		Log.e("---->", "closeOutFindUKmedia");
		ukButton.setImageResource(R.drawable.player_small0);
		ukButton.setClickable(true);
	}

	final void resetFindUsButton() {
		Log.e("---->", "closeOutFindUSmedia");
		usButton.setImageResource(R.drawable.player_small0);
		usButton.setClickable(true);
	}

	/**
	 * Renders FloatingWindow.currentWord on the card, then always makes both overlays visible.
	 * Status "0" shows the word, both phonetics and one line per part of speech. "-200" and "-404"
	 * hide the buttons and show ERROR with a message; "-404" also greys out add-to-note.
	 */
	final void showFindResult() {
		loadingView.setVisibility(View.GONE);

		addToNoteButton.setVisibility(View.VISIBLE);
		ukButton.setVisibility(View.VISIBLE);
		usButton.setVisibility(View.VISIBLE);

		resetFindUkButton();
		resetFindUsButton();
		Translation wp;
		if (FloatingWindow.currentWord.status.equals("0")) {
			wp = FloatingWindow.currentWord;
			queryText.setText(wp.word);
			ukPhoneticText.setText("英 [" + wp.ukPhonetic + "]");
			usPhoneticText.setText("美 [" + wp.usPhonetic + "]");

			if (wp.ukMp3.equals("")) {
				ukButton.setImageResource(R.drawable.player_small_no);
				ukButton.setClickable(false);
			}

			if (wp.usMp3.equals("")) {
				usButton.setImageResource(R.drawable.player_small_no);
				usButton.setClickable(false);
			}

			String explains = "";
			// Each parts entry needs a part string and a non-empty means array, and only the first
			// meaning is used: part "n." with means ["apple", ...] gives the line "n.apple". An
			// entry that fails to parse is printed and skipped while the rest still show.
			for (int i = 0; i < wp.parts.length(); i++) {
				try {
					JSONObject jo = wp.parts.getJSONObject(i);
					explains += jo.getString("part") + jo.getJSONArray("means").getString(0) + "\n";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			this.explainsText.setText(explains);
			otherText.setText(FloatingWindow.dataSourceLabel);

			// Add-to-note is disabled when the word is already saved, so the same word cannot be
			// added twice from the card.
			if (WordRepository.hasNote(FloatingWindow.dbHelper, wp.word)) {
				addToNoteButton.setImageResource(R.drawable.add0);
				addToNoteButton.setClickable(false);
			} else {
				addToNoteButton.setImageResource(R.drawable.add);
				addToNoteButton.setClickable(true);
			}
		}
		if (FloatingWindow.currentWord.status.equals("-200")) {
			ukButton.setVisibility(View.INVISIBLE);
			usButton.setVisibility(View.INVISIBLE);
			addToNoteButton.setVisibility(View.INVISIBLE);
			queryText.setText("ERROR");
			ukPhoneticText.setText("");
			usPhoneticText.setText("");
			this.explainsText.setText("呜呜，网络好像有点问题");
			otherText.setText(FloatingWindow.dataSourceLabel);
		}
		if (FloatingWindow.currentWord.status.equals("-404")) {
			ukButton.setVisibility(View.INVISIBLE);
			usButton.setVisibility(View.INVISIBLE);
			addToNoteButton.setVisibility(View.INVISIBLE);
			queryText.setText("ERROR");
			ukPhoneticText.setText("");
			usPhoneticText.setText("");
			this.explainsText.setText("没有查到哟~");
			otherText.setText(FloatingWindow.dataSourceLabel);
			addToNoteButton.setImageResource(R.drawable.add0);
			addToNoteButton.setClickable(false);
		}
		FloatingWindow.mainLayout.setVisibility(View.VISIBLE);
		FloatingWindow.secondLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts the card in its waiting state by clearing the previous word's texts, hiding the action
	 * buttons and showing the loading GIF, then makes both overlays visible. showFindResult later
	 * hides the GIF and brings the buttons back.
	 */
	final void showFindLoading() {
		loadingView.setVisibility(View.VISIBLE);
		queryText.setText("");
		explainsText.setText("");
		otherText.setText("");
		ukPhoneticText.setText("");
		usPhoneticText.setText("");
		addToNoteButton.setVisibility(View.INVISIBLE);
		ukButton.setVisibility(View.INVISIBLE);
		usButton.setVisibility(View.INVISIBLE);
		FloatingWindow.mainLayout.setVisibility(View.VISIBLE);
		FloatingWindow.secondLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Slides the search panel down into place: the animation starts searchLayout's full height
	 * higher, e.g. 200 pixels up for a 200-pixel panel, and ends at 0 over 500 ms. An earlier
	 * answer is hidden first. searchPanelShown is set at once, and AnimationStateListener clears
	 * panelAnimating when the slide ends.
	 */
	final void showSearchPanel() {
		searchAnswerLayout.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);
		answerShown = false;

		slideAnimation = new TranslateAnimation(0, 0, -searchLayout.getHeight(), 0);
		slideAnimation.setDuration(500);
		searchLayout.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new AnimationStateListener(this));

		searchPanelShown = true;
	}

	/**
	 * Reverse slide, from 0 up to minus the panel height over 500 ms. searchPanelShown is cleared
	 * and panelAnimating raised before the animation starts; ClearSearchAnimationListener handles
	 * its end.
	 */
	final void hideSearchPanel() {
		searchPanelShown = false;
		panelAnimating = true;

		slideAnimation = new TranslateAnimation(0, 0, 0, -searchLayout.getHeight());
		slideAnimation.setDuration(500);
		searchLayout.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new ClearSearchAnimationListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Starts the thread only once: FloatingWindow.focusedOnce stays true after the first focus
		// gain.
		if (hasFocus && !FloatingWindow.focusedOnce) {
			Log.e("!!!", "========");
			FloatingWindow.focusedOnce = true;
			new DelayedMessageThread(this).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
