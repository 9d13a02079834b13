/*
 * Shows a full-screen month grid where each Gregorian day carries its lunar date and a good or bad
 * marker, and opens a dialog with lunar details and good and bad hours for a tapped day. onCreate
 * sizes all text from the screen width and builds a GridCellAdapter for today's month; the arrow
 * buttons step currentMonth and currentYear and call showMonth, which replaces the adapter.
 * getView decodes each cell string, asks LunarConverter for the lunar data and packs eleven fields
 * into the button's tag, which onClick splits to fill the dialog. The inner adapter reads and
 * writes many activity fields. Ads and an app-indexing view run alongside.
 */
package com.jaldedor.lotus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LichViet extends Activity implements OnClickListener
{
	/**
	 * Points at the activity itself. The dialog in the adapter's onClick is built from it because
	 * the adapter holds only the application context, and a Dialog needs an activity context to
	 * get a window.
	 */
	final Context context = this;
	private TextView currentMonthText;
	private Button closeButton;
	private Button backButton;
	private GridCellAdapter calendarAdapter;
	private Calendar calendar;
	private LinearLayout lunarLayout;
	private LinearLayout selectedDayLayout;
	/**
	 * The 1-based month and the year of the grid on screen. onClick steps them, and getView and
	 * the calendar-event button read them, so they describe the shown month rather than the tapped
	 * cell.
	 */
	@SuppressLint("NewApi")
	private int currentMonth;
	@SuppressLint("NewApi")
	private int currentYear;
	private ImageView prevMonthButton;
	private ImageView nextMonthButton;
	private GridView calendarGrid;
	/**
	 * Replaced with a new instance on every getView call.
	 */
	private LunarConverter lunarConverter;
	private TextView lunarDayView;
	private TextView yearText;
	private TextView monthText;
	private TextView dayText;
	private TextView weekdayText;
	private TextView lunarDayText;
	private TextView lunarMonthText;
	private TextView canChiDayText;
	private TextView canChiMonthText;
	private TextView canChiYearText;
	private TextView goodBadDayText;
	/**
	 * The text sizes in this block are set once in onCreate from displayWidth, and are read later
	 * by getView and by the day dialog.
	 */
	private int lunarTextSize;
	private int tinyTextSize;
	private int smallTextSize;
	private int dayTextSize;
	private int yearTextSize;
	private int monthTextSize;
	private int weekdayTextSize;
	/**
	 * getView writes this for each cell: 1 for a grey neighbouring-month cell, 2 for a day of the
	 * shown month. It then picks the lunar text colour and the marker drawable for that same cell.
	 */
	private int dayCellType;
	/**
	 * The 1-based month passed to LunarConverter for the cell being drawn, also copied into the
	 * tag's last field.
	 */
	private int lunarQueryMonth;
	private int dateTextSize;
	/**
	 * Set to 0 only in the older-API branch of onCreate, but an int field starts at 0, so getView
	 * sees 0 on every device and bottom-centres the lunar text.
	 */
	private int lunarGravity;
	/**
	 * Width in pixels given to the dialog's lunar column and to both hour lists.
	 */
	private int dialogLayoutWidth;
	/**
	 * Starts as the screen width in pixels and is reduced on wide screens; every text size is a
	 * fraction of it in units of 1/320.
	 */
	private int displayWidth;
	private String lunarDateText;
	/**
	 * Index order matters, because getBranchIndexes and getCompanionIndexes return positions into
	 * this array. Matching uses startsWith, so the entry with a trailing space still matches a day
	 * branch given without it.
	 */
	private String[] branchNames =
	{ "Tý", "Sửu", "Dần ", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân",
			"Dậu", "Tuất", "Hợi" };
	/**
	 * The tapped day's tag split on hyphens, in the order getView builds it; the insert-event
	 * listener reads it again when pressed.
	 */
	private String[] selectedDayParts;
	/**
	 * Array from LunarConverter.getLunarDate for the latest cell drawn; getView reads indexes 0,
	 * 1, 3, 4, 5, 6 and 9 and copies most of them into the tag.
	 */
	private String[] lunarDayInfo;
	/**
	 * The dialog most recently built by onClick; the OK button and the interstitial's close
	 * handler (when adAction is 2) dismiss it.
	 */
	private Dialog dayDialog;
	/**
	 * Overwritten by each getHolidayStatus call, which also returns it.
	 */
	private String holidayStatus;
	InterstitialAd interstitialAd;
	/**
	 * Read only in onAdClosed, where 1 finishes the activity and 2 dismisses the day dialog.
	 */
	@SuppressLint("NewApi")
	private int adAction;
	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop.
	 */
	private GoogleApiClient playClient;
	/**
	 * Multiplier for dialogLayoutWidth: 1 by default, 2 after the width is divided by 3, and 1.5
	 * after it is halved.
	 */
	private double scale;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.lich_vietnam);
		// Initialises the ads SDK before the banner and interstitial requests further down.
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Width buckets, traced: 1080 px becomes 360 with scale 2, and 720 px becomes 360 with
		// scale 1.5. 2160 px becomes 720 in the first test and then 360 with scale 1.5 in the
		// second, because both tests run in turn. 480 px stays 480 with scale 1.
		displayWidth = size.x;
		scale = 1;
		if (displayWidth >= 1024)
		{
			displayWidth = LunarConverter.toInt(displayWidth / 3);
			scale = 2;
		}
		if (displayWidth == 720)
		{
			displayWidth = LunarConverter.toInt(displayWidth / 2);
			scale = 1.5;
		}
		// On API 20 and below, the dialog column is 31.25 percent of displayWidth times scale; for
		// 360 and scale 2 that is 31.25 × 360 / 100 × 2 = 225 px.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
		{
			dialogLayoutWidth = LunarConverter.toInt(31.25 * (displayWidth) / 100 * scale);
			// Each size is computed in integer arithmetic before toInt, so it truncates: 360 × 13
			// / 320 = 4680 / 320 = 14.
			tinyTextSize = LunarConverter.toInt(displayWidth * 13 / 320);
			smallTextSize = LunarConverter.toInt(displayWidth * 12 / 320);
			dayTextSize = LunarConverter.toInt(displayWidth * 16 / 320);
			weekdayTextSize = LunarConverter.toInt(displayWidth * 25 / 320);
			dateTextSize = LunarConverter.toInt(displayWidth * 63 / 320);
			yearTextSize = LunarConverter.toInt(displayWidth * 36 / 320);
			monthTextSize = LunarConverter.toInt(displayWidth * 14 / 320);
			lunarGravity = 0;
			lunarTextSize = LunarConverter.toInt(displayWidth * 10 / 320);
		}
		else
		{
			// On newer APIs, displayWidth / 3 is integer division before the multiply, so 360 with
			// scale 2 gives 120 × 2 = 240 px.
			dialogLayoutWidth = LunarConverter.toInt(displayWidth / 3 * (scale));
			// Tests the raw screen width, not displayWidth. A 480 px screen gets 31.25 percent of
			// 480 = 150 px for the column and smaller ratios, such as 480 × 9 / 320 = 13 for
			// tinyTextSize.
			if (size.x == 480)
			{
				dialogLayoutWidth = LunarConverter.toInt(31.25 * (displayWidth) / 100 * scale);
				tinyTextSize = LunarConverter.toInt(displayWidth * 9 / 320);
				smallTextSize = LunarConverter.toInt(displayWidth * 8 / 320);

				dayTextSize = LunarConverter.toInt(displayWidth * 12 / 320);
				weekdayTextSize = LunarConverter.toInt(displayWidth * 21 / 320);
				dateTextSize = LunarConverter.toInt(displayWidth * 59 / 320);
				yearTextSize = LunarConverter.toInt(displayWidth * 32 / 320);
				monthTextSize = LunarConverter.toInt(displayWidth * 10 / 320);
				lunarTextSize = LunarConverter.toInt(displayWidth * 6 / 320);
			}
			else
			{
				tinyTextSize = LunarConverter.toInt(displayWidth * 13 / 320);
				smallTextSize = LunarConverter.toInt(displayWidth * 12 / 320);
				dayTextSize = LunarConverter.toInt(displayWidth * 16 / 320);
				weekdayTextSize = LunarConverter.toInt(displayWidth * 25 / 320);
				dateTextSize = LunarConverter.toInt(displayWidth * 63 / 320);
				yearTextSize = LunarConverter.toInt(displayWidth * 36 / 320);
				monthTextSize = LunarConverter.toInt(displayWidth * 14 / 320);
				lunarTextSize = LunarConverter.toInt(displayWidth * 10 / 320);
			}
		}
		// Both header buttons end the activity: one through onBackPressed, which is overridden to
		// call finish, and the other through closeActivity.
		backButton = findViewById(R.id.addEvent);
		closeButton = findViewById(R.id.settings);
		backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		closeButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeActivity();
			}
		});
		calendar = Calendar.getInstance(Locale.getDefault());
		// Calendar.MONTH counts from 0, so one is added to keep currentMonth 1-based as
		// GridCellAdapter expects.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentYear = calendar.get(Calendar.YEAR);
		Log.d("MyCalendarActivity", "Calendar Instance:= " + "Month: "
				+ currentMonth + " Year: " + currentYear);
		prevMonthButton = findViewById(R.id.prevMonth);
		prevMonthButton.setOnClickListener(this);
		currentMonthText = findViewById(R.id.currentMonth);
		currentMonthText.setText(DateFormat.format(
				"MMMM yyyy", calendar.getTime()));
		nextMonthButton = findViewById(R.id.nextMonth);
		nextMonthButton.setOnClickListener(this);
		calendarGrid = findViewById(R.id.calendar);
		// The adapter fills its cells in its constructor, so it is complete before setAdapter.
		calendarAdapter = new GridCellAdapter(getApplicationContext(),
				R.id.calendar_day_gridcell, currentMonth, currentYear);
		calendarAdapter.notifyDataSetChanged();
		calendarGrid.setAdapter(calendarAdapter);
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The interstitial is created and given its listener before loadAd below, which reads this
		// field.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				loadAd();
				if (adAction == 1)
				{
					finish();
				}
				if (adAction == 2)
				{
					dayDialog.dismiss();
				}
				if (adAction == 3)
				{
				}
			}
		});
		loadAd();
		// Only builds the client with the App Indexing API; connecting waits for onStart.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
		builder.addApi(AppIndex.API);
		playClient = builder.build();
	}

	private void showMonth(int month, int year)
	{
		// Building a new adapter is how the grid changes, since its constructor computes all cells
		// for the given month and year. Callers must update currentMonth and currentYear first,
		// because getView reads those fields rather than these arguments.
		calendarAdapter = new GridCellAdapter(getApplicationContext(),
				R.id.calendar_day_gridcell, month, year);
		// calendar drives only the header text. month is 1-based, so it is shifted for Calendar,
		// and the day is the 1st, which every month has.
		calendar.set(year, (month - 1), 1);
		currentMonthText.setText(DateFormat.format(
				"MMMM yyyy", calendar.getTime()));
		calendarAdapter.notifyDataSetChanged();
		calendarGrid.setAdapter(calendarAdapter);
	}

	private void loadAd()
	{
		// Builds a fresh request each time, with addTestDevice marking the listed device hash to
		// receive test ads.
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("YOUR_DEVICE_HASH");
		AdRequest adRequest = builder.build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void onDestroy()
	{
		Log.d("MyCalendarActivity", "Destroying View ...");
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	public void closeActivity()
	{
		finish();
	}

	@Override
	public void onClick(View v)
	{
		// Stepping back from January wraps to December of the previous year, so 1/2024 becomes
		// 12/2023; other months just decrement.
		if (v == prevMonthButton)
		{
			if (currentMonth <= 1)
			{
				currentMonth = 12;
				currentYear--;
			}
			else
			{
				currentMonth--;
			}
			Log.d("MyCalendarActivity", "Setting Prev Month in GridCellAdapter: "
					+ "Month: " + currentMonth + " Year: " + currentYear);
			showMonth(currentMonth, currentYear);
		}
		// Stepping forward from December wraps to January of the next year, so 12/2024 becomes
		// 1/2025.
		if (v == nextMonthButton)
		{
			if (currentMonth > 11)
			{
				currentMonth = 1;
				currentYear++;
			}
			else
			{
				currentMonth++;
			}
			Log.d("MyCalendarActivity", "Setting Next Month in GridCellAdapter: "
					+ "Month: " + currentMonth + " Year: " + currentYear);
			showMonth(currentMonth, currentYear);
		}
	}

	/**
	 * Builds a new Action on each call, so onStart and onStop pass separate objects with the same
	 * name, URL, schema.org ViewAction type and completed status.
	 */
	public Action buildAppIndexAction()
	{
		Thing.Builder builder = new Thing.Builder();
		builder.setName("LichViet Page");
		builder.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"));
		Thing thingToView = builder.build();
		return new Action.Builder("http://schema.org/ViewAction")
				.setObject(thingToView).setActionStatus("http://schema.org/CompletedActionStatus").build();
	}

	@Override
	public void onStart()
	{
		// This mirrors onStop. Here playClient.connect() runs before the action starts, and onStop
		// ends the action before calling playClient.disconnect().
		super.onStart();
		playClient.connect();
		AppIndex.AppIndexApi.start(playClient, buildAppIndexAction());
	}

	@Override
	public void onStop()
	{
		// super.onStop runs first here, the reverse of onStart's order.
		super.onStop();
		AppIndex.AppIndexApi.end(playClient, buildAppIndexAction());
		playClient.disconnect();
	}

	/**
	 * Maps a lunar-month branch name to four indexes into branchNames, naming the days marked
	 * good. The table repeats every six branches, so Dần and Thân both give 0 1 5 7, that is Tý,
	 * Sửu, Tỵ and Mùi. A name not in the map returns null.
	 */
	public String getBranchIndexes(String moonMonth)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Dần", "0 1 5 7");
		map.put("Mão", "2 3 7 9");
		map.put("Thìn", "4 5 9 11");
		map.put("Tỵ", "6 7 1 9");
		map.put("Ngọ", "8 9 1 3");
		map.put("Mùi", "10 11 3 5");
		map.put("Thân", "0 1 5 7");
		map.put("Dậu", "2 3 7 9");
		map.put("Tuất", "4 5 9 11");
		map.put("Hợi", "6 7 1 9");
		map.put("Tý", "8 9 1 3");
		map.put("Sửu", "10 11 3 5");
		return map.get(moonMonth);
	}

	/**
	 * Same keys as getBranchIndexes, but for the days marked bad; for Dần the indexes 6 3 11 9
	 * name Ngọ, Mão, Hợi and Dậu. Keys carry no trailing space, so callers pass the bare word.
	 */
	public String getCompanionIndexes(String moonMonth)
	{
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("Dần", "6 3 11 9");
		map1.put("Mão", "8 5 1 11");
		map1.put("Thìn", "10 7 1 11");
		map1.put("Tỵ", "0 9 5 3");
		map1.put("Ngọ", "2 11 7 5");
		map1.put("Mùi", "4 1 9 7");
		map1.put("Thân", "6 3 11 9");
		map1.put("Dậu", "8 5 1 11");
		map1.put("Tuất", "10 7 1 11");
		map1.put("Hợi", "0 9 5 3");
		map1.put("Tý", "2 11 7 5");
		map1.put("Sửu", "4 1 9 7");
		return map1.get(moonMonth);
	}

	/**
	 * Maps a day branch to text listing six two-hour spans shown as bad hours; branches six apart
	 * share the same text, such as Tý and Ngọ. Each text starts with a newline so it sits below
	 * the dialog heading.
	 */
	public String getBadHours(String day)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Tý", "\n Dần (3 giờ đến 5 giờ), Thìn (7 giờ đến 9 giờ), Tỵ "
				+ "(9 giờ đến 11 giờ), Mùi (13 giờ đến 15 giờ), Tuất (19 giờ đến 21 giờ),"
				+ "Hợi (21 giờ đến 23 giờ)");
		map.put("Ngọ", "\n Dần (3 giờ đến 5 giờ), Thìn (7 giờ đến 9 giờ), Tỵ "
				+ "(9 giờ đến 11 giờ), Mùi (13 giờ đến 15 giờ), Tuất (19 giờ đến 21 giờ), "
				+ "Hợi (21 giờ đến 23 giờ)");
		map.put("Sửu", "\n Tý (23 giờ đến 1 giờ), Sửu (1 giờ đến 3 giờ), Thìn "
				+ "(7 giờ đến 9 giờ), Ngọ (11 giờ đến 13 giờ), Mùi (13 giờ đến 15 giờ), "
				+ "Dậu (17 giờ đến 19 giờ)");
		map.put("Mùi", "\n Tý (23 giờ đến 1 giờ), Sửu (1 giờ đến 3 giờ), Thìn "
				+ "(7 giờ đến 9 giờ), Ngọ (11 giờ đến 13 giờ), Mùi (13 giờ đến 15 giờ), "
				+ "Dậu (17 giờ đến 19 giờ)");
		map.put("Dần", "\n Dần (3 giờ đến 5 giờ), Mão (5 giờ đến 7 giờ),"
				+ " Ngọ (11 giờ đến 13 giờ), Thân (15 giờ đến 17 giờ), Dậu (17 giờ đến "
				+ "19 giờ), Hợi (21 giờ đến 23 giờ)");
		map.put("Thân", "\n Dần (3 giờ đến 5 giờ), Mão (5 giờ đến 7 giờ),Ngọ "
				+ "(11 giờ đến 13 giờ), Thân (15 giờ đến 17 giờ), Dậu (17 giờ đến 19 giờ),"
				+ " Hợi (21 giờ đến 23 giờ)");
		map.put("Mão", "\n Sửu (1 giờ đến 3 giờ), Thìn (7 giờ đến 9 giờ), Tỵ "
				+ "(9 giờ đến 11 giờ), Thân (15 giờ đến 17 giờ), Tuất (19 giờ đến 21 giờ),"
				+ " Hợi (21 giờ đến 23 giờ)");
		map.put("Dậu", "\n Sửu (1 giờ đến 3 giờ), Thìn (7 giờ đến 9 giờ), Tỵ "
				+ "(9 giờ đến 11 giờ), Thân (15 giờ đến 17 giờ), Tuất (19 giờ đến 21 giờ),"
				+ " Hợi (21 giờ đến 23 giờ)");
		map.put("Thìn", "\n Tý (23 giờ đến 1 giờ), Sửu (1 giờ đến 3 giờ), Mão "
				+ "(5 giờ đến 7 giờ), Ngọ (11 giờ đến 13 giờ), Mùi (13 giờ đến 15 giờ), "
				+ "Tuất (19 giờ đến 21 giờ)");
		map.put("Tuất", "\n Tý (23 giờ đến 1 giờ), Sửu (1 giờ đến 3 giờ), Mão"
				+ " (5 giờ đến 7 giờ), Ngọ (11 giờ đến 13 giờ), Mùi (13 giờ đến 15 giờ), "
				+ "Tuất (19 giờ đến 21 giờ)");
		map.put("Tỵ", "\n Tý (23 giờ đến 1 giờ), Dần (3 giờ đến 5 giờ), Mão "
				+ "(5 giờ đến 7 giờ), Tỵ (9 giờ đến 11 giờ), Thân (15 giờ đến 17 giờ), "
				+ "Dậu (17 giờ đến 19 giờ)");
		map.put("Hợi", "\n Tý (23 giờ đến 1 giờ), Dần (3 giờ đến 5 giờ), Mão "
				+ "(5 giờ đến 7 giờ), Tỵ (9 giờ đến 11 giờ), Thân (15 giờ đến 17 giờ), "
				+ "Dậu (17 giờ đến 19 giờ)");
		return map.get(day);
	}

	/**
	 * Same shape as getBadHours, for the good hours. For each branch, this text and the
	 * getBadHours text together list all twelve two-hour spans once.
	 */
	public String getGoodHours(String day)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Tý", "\n Tý (23 giờ đến 1 giờ), Sửu (1 giờ đến 3 giờ ), Mão "
				+ "(5 giờ đến 7 giờ), Ngọ (11 giờ đến 13 giờ), Thân (15 giờ đến 17 giờ),"
				+ " Dậu (17 giờ đến 19 giờ)");
		map.put("Ngọ", "\n Tý (23 giờ đến 1 giờ), Sửu (1 giờ đến 3 giờ), Mão "
				+ "(5 giờ đến 7 giờ), Ngọ (11 giờ đến 13 giờ), Thân (15 giờ đến 17 giờ), "
				+ "Dậu (17 giờ đến 19 giờ)");
		map.put("Sửu", "\n Dần (3 giờ đến 5 giờ), Mão (5 giờ đến 7 giờ), Tị "
				+ "(9 giờ đến 11 giờ), Thân (15 giờ đến 17 giờ), Tuất (19 giờ đến 21 giờ),"
				+ " Hợi (21 giờ đến 23 giờ)");
		map.put("Mùi", "\n Dần (3 giờ đến 5 giờ), Mão (5 giờ đến 7 giờ), Tị "
				+ "(9 giờ đến 11 giờ), Thân (15 giờ đến 17 giờ), Tuất (19 giờ đến 21 giờ), "
				+ "Hợi (21 giờ đến 23 giờ)");
		map.put("Dần", "\n Tý (23 giờ đến 1 giờ), Sửu (1 giờ đến 3 giờ), "
				+ "Thìn (7 giờ đến 9 giờ), Tị (9 giờ đến 11 giờ), Mùi (13 giờ đến 15 giờ), "
				+ "Tuất (19 giờ đến 21 giờ)");
		map.put("Thân", "\n Tý (23 giờ đến 1 giờ), Sửu (1 giờ đến 3 giờ), "
				+ "Thìn (7 giờ đến 9 giờ), Tị (9 giờ đến 11 giờ), Mùi (13 giờ đến 15 giờ), "
				+ "Tuất (19 giờ đến 21 giờ)");
		map.put("Mão", "\n Tý (23 giờ đến 1 giờ), Dần (3 giờ đến 5 giờ), "
				+ "Mão (5 giờ đến 7 giờ), Ngọ (11 giờ đến 13 giờ), Mùi (13 giờ đến 15 giờ), "
				+ "Dậu (17 giờ đến 19 giờ)");
		map.put("Dậu", "\n Tý (23 giờ đến 1 giờ), Dần (3 giờ đến 5 giờ), Mão "
				+ "(5 giờ đến 7 giờ), Ngọ (11 giờ đến 13 giờ), Mùi (13 giờ đến 15 giờ), Dậu "
				+ "(17 giờ đến 19 giờ)");
		map.put("Thìn", "\n Dần (3 giờ đến 5 giờ), Thìn (7 giờ đến 9 giờ), "
				+ "Tị (9 giờ đến 11 giờ), Thân (15 giờ đến 17 giờ), Dậu (17 giờ đến 19 giờ),"
				+ " Hợi (21 giờ đến 23 giờ)");
		map.put("Tuất", "\n Dần (3 giờ đến 5 giờ), Thìn (7 giờ đến 9 giờ), "
				+ "Tị (9 giờ đến 11 giờ), Thân (15 giờ đến 17 giờ), Dậu (17 giờ đến 19 giờ)"
				+ ", Hợi (21 giờ đến 23 giờ)");
		map.put("Tỵ", "\n Sửu (1 giờ đến 3 giờ), Thìn (7 giờ đến 9 giờ), "
				+ "Ngọ (11 giờ đến 13 giờ), Mùi (13 giờ đến 15 giờ), Tuất (19 giờ đến 21 giờ), "
				+ "Hợi (21 giờ đến 23 giờ)");
		map.put("Hợi", "\n Sửu (1 giờ đến 3 giờ), Thìn (7 giờ đến 9 giờ), "
				+ "Ngọ (11 giờ đến 13 giờ), Mùi (13 giờ đến 15 giờ), Tuất (19 giờ đến 21 giờ), "
				+ "Hợi (21 giờ đến 23 giờ)");
		return map.get(day);
	}

	// Returns "1" for a good day, "2" for a bad day and "0" otherwise,
	// judged from the branch of the lunar month and of the day.
	public String getHolidayStatus(String month, String day)
	{
		// Starts at "0" so a day found in neither list stays neutral.
		holidayStatus = "0";
		String dayBranchIndexes = getBranchIndexes(month);
		String dayCompanionIndexes = getCompanionIndexes(month);
		// Each table value holds exactly four space-separated indexes, which the four parses below
		// rely on.
		String[] branchIndexes = dayBranchIndexes.split(" ");
		String[] companionIndexes = dayCompanionIndexes.split(" ");
		Integer Branch1 = Integer.parseInt(branchIndexes[0]);
		Integer Branch2 = Integer.parseInt(branchIndexes[1]);
		Integer Branch3 = Integer.parseInt(branchIndexes[2]);
		Integer Branch4 = Integer.parseInt(branchIndexes[3]);
		Integer Companion1 = Integer.parseInt(companionIndexes[0]);
		Integer Companion2 = Integer.parseInt(companionIndexes[1]);
		Integer Companion3 = Integer.parseInt(companionIndexes[2]);
		Integer Companion4 = Integer.parseInt(companionIndexes[3]);
		// The bad checks run after the good ones, so a day in both lists ends as "2". In a Thìn
		// month both lists contain index 11, so a Hợi day returns "2"; the same happens for Dậu in
		// a Tỵ or Hợi month.
		if (branchNames[Branch1].startsWith(day)){holidayStatus = "1";}
		if (branchNames[Branch2].startsWith(day)){holidayStatus = "1";}
		if (branchNames[Branch3].startsWith(day)){holidayStatus = "1";}
		if (branchNames[Branch4].startsWith(day)){holidayStatus = "1";}
		if (branchNames[Companion1].startsWith(day)){holidayStatus = "2";}
		if (branchNames[Companion2].startsWith(day)){holidayStatus = "2";}
		if (branchNames[Companion3].startsWith(day)){holidayStatus = "2";}
		if (branchNames[Companion4].startsWith(day)){holidayStatus = "2";}
		return holidayStatus;
	}

	/**
	 * An inner, non-static class, so while drawing and handling taps it reads and writes the
	 * activity's fields (text sizes, currentMonth, lunarDayInfo, dayCellType and others).
	 */
	public class GridCellAdapter extends BaseAdapter implements OnClickListener
	{
		/**
		 * Added so that the first leading day is daysInPrevMonth minus leadingCells plus one.
		 */
		private static final int DAY_OFFSET = 1;
		/**
		 * Index 0 is Sunday, matching DAY_OF_WEEK minus 1 in printMonth.
		 */
		private final String[] dayNames =
		{ "Chủ Nhật ", "Thứ Hai", "Thứ Ba", "Thứ Tư", "Thứ Năm", "Thứ Sáu",
				"Thứ Bảy" };
		private final String[] monthNames =
		{ "Tháng Giêng", "Tháng Hai", "Tháng Ba", "Tháng Tư", "Tháng Năm",
				"Tháng Sáu", "Tháng Bảy", "Tháng Tám", "Tháng Chín", "Tháng Mười",
				"Tháng Mười Một", "Tháng Mười Hai" };
		/**
		 * February is 28 here; printMonth adds the leap day.
		 */
		private final int[] monthLengths =
		{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		/**
		 * Used only to try parsing the tapped tag in onClick, where the result is just logged.
		 */
		private final SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd-MMM-yyyy");
		private int currentDay;
		private int currentWeekday;
		private int daysInMonth;
		/**
		 * One entry per grid cell in display order, starting with Sunday of the first week.
		 */
		private final List<String> cells;
		private final Context context;
		private Button dayButton;
		private TextView eventCountText;
		/**
		 * Keyed by day-number string; getView shows a count only for keys present.
		 */
		private final HashMap<String, Integer> eventCounts;

		/**
		 * month is 1-based. currentDay is today's day of month when the month shown is today's, else
		 * 0, and printMonth marks the cell with that number BLUE.
		 */
		public GridCellAdapter(Context context, int textViewResourceId,
				int month, int year)
		{
			this.context = context;
			this.cells = new ArrayList<String>();
			Log.d("GridCellAdapter", "==> Passed in Date FOR Month: " + month
					+ " Year: " + year);
			Calendar calendar = Calendar.getInstance();
			// currentDay must be set before printMonth, which compares each day with it.
			setCurrentDay(month == calendar.get(Calendar.MONTH) + 1 && year == calendar.get(Calendar.YEAR)
					? calendar.get(Calendar.DAY_OF_MONTH) : 0);
			setCurrentWeekday(calendar.get(Calendar.DAY_OF_WEEK));
			Log.d("GridCellAdapter", "New Calendar:= " + calendar.getTime().toString());
			Log.d("GridCellAdapter", "CurrentDayOfWeek :" + getCurrentWeekday());
			Log.d("GridCellAdapter", "CurrentDayOfMonth :" + getCurrentDay());
			printMonth(month, year);
			eventCounts = buildEventMap(year, month);
		}

		/**
		 * Returns an empty map, so getView shows no event counts.
		 */
		private HashMap<String, Integer> buildEventMap(int year, int month)
		{
			return new HashMap<String, Integer>();
		}

		/**
		 * Takes a 0-based index, 0 to 11.
		 */
		private String getMonthName(int month)
		{
			return monthNames[month];
		}

		// Fills the cells as "day-COLOR-monthName-year" strings.
		private void printMonth(int mm, int yy)
		{
			Log.d("GridCellAdapter", "==> printMonth: mm: " + mm + " yyyy: "
					+ yy);
			int leadingCells = 0;
			int daysInPrevMonth = 0;
			int prevMonth = 0;
			int prevYear = 0;
			int nextMonth = 0;
			int nextYear = 0;
			// A local 0-based month index that hides the activity's 1-based field of the same name
			// inside this method.
			int currentMonth = mm - 1;
			String currentMonthName = getMonthName(currentMonth);
			daysInMonth = getDaysInMonth(currentMonth);
			Log.d("GridCellAdapter", "Current Month:  " + currentMonthName
					+ " having " + daysInMonth + " days.");
			// Dated the 1st of the month only to read which weekday the month starts on and
			// whether the year is a leap year.
			GregorianCalendar calendar = new GregorianCalendar(yy, currentMonth,1);
			Log.d("GridCellAdapter", "Gregorian Calendar:= " + calendar.getTime().toString());
			// Neighbour months as 0-based indexes: December's next month is 0 in yy + 1, January's
			// previous month is 11 in yy − 1, and any other month's neighbours stay in yy.
			// prevMonth sizes the leading grey days.
			if (currentMonth == 11)
			{
				prevMonth = currentMonth - 1;
				daysInPrevMonth = getDaysInMonth(prevMonth);
				nextMonth = 0;
				prevYear = yy;
				nextYear = yy + 1;
				Log.d("GridCellAdapter", "*->PrevYear: " + prevYear
						+ " PrevMonth:" + prevMonth + " NextMonth: "
						+ nextMonth + " NextYear: " + nextYear);
			}
			else if (currentMonth == 0)
			{
				prevMonth = 11;
				prevYear = yy - 1;
				nextYear = yy;
				daysInPrevMonth = getDaysInMonth(prevMonth);
				nextMonth = 1;
				Log.d("GridCellAdapter", "**--> PrevYear: " + prevYear
						+ " PrevMonth:" + prevMonth + " NextMonth: "
						+ nextMonth + " NextYear: " + nextYear);
			}
			else
			{
				prevMonth = currentMonth - 1;
				nextMonth = currentMonth + 1;
				nextYear = yy;
				prevYear = yy;
				daysInPrevMonth = getDaysInMonth(prevMonth);
				Log.d("GridCellAdapter", "***---> PrevYear: " + prevYear
						+ " PrevMonth:" + prevMonth + " NextMonth: "
						+ nextMonth + " NextYear: " + nextYear);
			}
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives 0 to 6, the number of grey
			// cells before the 1st in a Sunday-first grid; 1 March 2024 is a Friday, giving 5.
			int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			leadingCells = currentWeekDay;
			Log.d("GridCellAdapter", "Week Day:" + currentWeekDay + " is "
					+ getWeekdayName(currentWeekDay));
			Log.d("GridCellAdapter", "No. Trailing space to Add: " + leadingCells);
			Log.d("GridCellAdapter", "No. of Days in Previous Month: "
					+ daysInPrevMonth);
			// In a leap year this lengthens February itself or, when March is shown, the February
			// days that lead into it.
			if (calendar.isLeapYear(calendar.get(Calendar.YEAR)))
			{
				if (mm == 2)
				{
					++daysInMonth;
				}
				else if (mm == 3)
				{
					++daysInPrevMonth;
				}
			}
			for (int i = 0; i < leadingCells; i++)
			{
				String monthName = getMonthName(prevMonth);
				// For March 2024, 29 − 5 + 1 + i gives leading cells for 25 to 29 February.
				int day = (daysInPrevMonth - leadingCells + DAY_OFFSET) + i;
				Log.d("GridCellAdapter", "PREV MONTH:= " + prevMonth + " => "
						+ monthName + " " + String.valueOf(day));
				cells.add(String.valueOf(day) + "-GREY-" + getMonthName(prevMonth) + "-" + prevYear);
			}
			// currentDay is 0 for any month other than today's, so no cell turns BLUE there.
			for (int i = 1; i <= daysInMonth; i++)
			{
				Log.d(currentMonthName, String.valueOf(i) + " "
						+ getMonthName(currentMonth) + " " + yy);
				if (i == getCurrentDay())
				{
					cells.add(String.valueOf(i) + "-BLUE-" + getMonthName(currentMonth) + "-" + yy);
				}
				else
				{
					cells.add(String.valueOf(i) + "-WHITE-" + getMonthName(currentMonth) + "-" + yy);
				}
			}
			// cells.size() is re-read on each pass and grows with each add, so the loop pads to
			// the next multiple of seven. March 2024 starts at 36 cells, remainder 1, and adds
			// days 1 to 6 of April to reach 42; a count already divisible by seven adds nothing.
			for (int i = 0; i < cells.size() % 7; i++)
			{
				Log.d("GridCellAdapter", "NEXT MONTH:= "+ getMonthName(nextMonth));
				cells.add(String.valueOf(i + 1) + "-GREY-" + getMonthName(nextMonth) + "-" + nextYear);
			}
		}

		/**
		 * Takes a 0-based index; leap days are handled by the caller.
		 */
		private int getDaysInMonth(int month)
		{
			return monthLengths[month];
		}

		private String getWeekdayName(int dayOfWeek)
		{
			return dayNames[dayOfWeek];
		}

		private void setCurrentDay(int day)
		{
			currentDay = day;
		}

		public int getCurrentDay()
		{
			return currentDay;
		}

		public void setCurrentWeekday(int currentWeekday)
		{
			this.currentWeekday = currentWeekday;
		}

		public int getCurrentWeekday()
		{
			return currentWeekday;
		}

		@Override
		public int getCount()
		{
			return cells.size();
		}

		@Override
		public String getItem(int position)
		{
			return cells.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses the recycled row when the grid passes one; otherwise it inflates without
			// attaching, since the GridView adds the row itself.
			View row = convertView;
			if (row == null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.screen_gridcell, parent, false);
			}
			// dayButton, lunarDayView and lunarConverter are fields overwritten for every cell;
			// only the local row is returned.
			lunarConverter = new LunarConverter();
			dayButton = row.findViewById(R.id.calendar_day_gridcell);
			// The adapter itself handles taps, reading the data back from the tag set at the end
			// of this method.
			dayButton.setOnClickListener(this);
			lunarDayView = row.findViewById(R.id.luna_day);
			Log.d("GridCellAdapter", "Current Day: " + getCurrentDay());
			// Splits into day, colour, month name and year; month names contain spaces but no
			// hyphen, so there are exactly four parts.
			String[] cellParts = cells.get(position).split("-");
			String theday = cellParts[0];
			String themonth = cellParts[2];
			String theyear = cellParts[3];
			// The day number is drawn at monthTextSize.
			dayButton.setTextSize(monthTextSize);
			if ((eventCounts != null) && (!eventCounts.isEmpty())
					&& (eventCounts.containsKey(theday)))
			{
				eventCountText = row.findViewById(R.id.num_events_per_day);
				Integer numEvents = eventCounts.get(theday);
				eventCountText.setText(numEvents.toString());
			}
			dayButton.setText(theday);
			Log.d("GridCellAdapter", "Setting GridCell " + theday + "-"
					+ themonth + "-" + theyear);
			// GREY marks cells from the neighbouring months and sets dayCellType to 1. WHITE and
			// BLUE (today) mark days of the shown month and set it to 2. dayCellType then picks
			// the faded markers (totmo, xaumo) or the full ones (tot, xau) below.
			if (cellParts[1].equals("GREY"))
			{
				dayButton.setTextColor(getResources().getColor(R.color.lightgray));
				dayCellType = 1;
			}
			if (cellParts[1].equals("WHITE"))
			{
				dayButton.setTextColor(getResources().getColor(R.color.blue));
				dayCellType = 2;
			}
			if (cellParts[1].equals("BLUE"))
			{
				dayButton.setTextColor(getResources().getColor(R.color.orrange));
				dayCellType = 2;
			}
			// Grey cells numbered below 7 are taken as the following month and grey cells above 22
			// as the preceding one: at most 6 cells lead, so a leading day is at least 23 (a
			// 28-day February). The lunar lookup uses the activity's 1-based currentMonth shifted
			// by one.
			if ((cellParts[1].equals("GREY")) && (Integer.parseInt(theday) < 7))
			{
				lunarQueryMonth = currentMonth + 1;
			}
			if ((cellParts[1].equals("GREY")) && (Integer.parseInt(theday) > 22))
			{
				lunarQueryMonth = currentMonth - 1;
			}
			if (cellParts[1].equals("WHITE") || cellParts[1].equals("BLUE"))
			{
				lunarQueryMonth = currentMonth;
			}
			try
			{
				lunarDayInfo = lunarConverter.getLunarDate(
						Integer.parseInt(theday), lunarQueryMonth,
						currentYear, 7);
			}
			catch (Throwable t)
			{
				lunarDateText = lunarDayInfo[7];
			}
			try
			{
				// Compares the lunar day with "1": the first lunar day shows day and month, such
				// as 1/8, and every other day shows only its number.
				if (!String.valueOf(1).equals(lunarDayInfo[0]))
				{
					lunarDateText = (lunarDayInfo[0]);
				}
				else
				{
					lunarDateText = (lunarDayInfo[0] + "/" + lunarDayInfo[1]);
				}
				lunarDayView.setText(lunarDateText);
				lunarDayView.setTextColor(getResources().getColor(R.color.navy));
				// Navy is set first, then replaced by light grey for neighbouring-month cells.
				if (dayCellType == 1)
				{
					lunarDayView.setTextColor(getResources().getColor(R.color.lightgray));
				}
			}
			catch (Throwable ex)
			{
				ex.printStackTrace();
			}
			if (lunarGravity == 0)
			{
				lunarDayView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			}
			lunarDayView.setTextSize(lunarTextSize);
			lunarDayView.setBackgroundColor(Color.TRANSPARENT);
			// Only the second word of the day and month strings is used, as the branch key for
			// getHolidayStatus.
			String[] canAtDay = (lunarDayInfo[5]).split(" ");
			String[] canAtMonth = (lunarDayInfo[6]).split(" ");
			int dayStatus = Integer.parseInt(getHolidayStatus(canAtMonth[1],canAtDay[1]));
			// Status 0 sets no drawable; 1 and 2 pick the good and bad markers, faded for grey
			// cells.
			if (dayCellType == 1)
			{
				if (dayStatus == 1)
				{
					dayButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.totmo, 0, 0, 0);
				}
				if (dayStatus == 2)
				{
					dayButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xaumo, 0, 0, 0);
				}
			}
			if (dayCellType == 2)
			{
				if (dayStatus == 1)
				{
					dayButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tot, 0, 0, 0);
				}
				if (dayStatus == 2)
				{
					dayButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xau, 0, 0, 0);
				}
			}
			// A value of 1 in lunarDayInfo[9] selects the sun tile background.
			if (Integer.parseInt(lunarDayInfo[9]) == 1)
			{
				dayButton.setBackgroundResource(R.drawable.calendar_tile_small_sun);
			}
			// Eleven fields are joined with hyphens, and onClick splits on hyphens, so no field
			// may contain one or every later index shifts. The order is lunarDayInfo[4], day,
			// month name, year, lunar day, lunar month, [5], [6], [3], [9] and lunarQueryMonth.
			dayButton.setTag(lunarDayInfo[4] + "-" + theday + "-" + themonth
					+ "-" + theyear + "-" + lunarDayInfo[0] + "-"
					+ lunarDayInfo[1] + "-" + lunarDayInfo[5] + "-"
					+ lunarDayInfo[6] + "-" + lunarDayInfo[3] + "-"
					+ lunarDayInfo[9] + "-" + String.valueOf(lunarQueryMonth));
			return row;
		}

		@Override
		public void onClick(View view)
		{
			// The tag built at the end of getView for this button.
			String date_month_year = (String) view.getTag();
			selectedDayParts = date_month_year.split("-");
			Log.e("Selected date", date_month_year);
			try
			{
				// The result is only logged; a ParseException is caught so the dialog still opens.
				Date parsedDate = dateFormat.parse(date_month_year);
				Log.d("GridCellAdapter", "Parsed Date: " + parsedDate.toString());
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			// Uses the activity's context field, since this adapter holds the application context.
			dayDialog = new Dialog(LichViet.this.context);
			dayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dayDialog.setContentView(R.layout.custom);
			TextView goodHours = dayDialog.findViewById(R.id.text);
			TextView badHours = dayDialog.findViewById(R.id.idGioHacDao);
			yearText = dayDialog.findViewById(R.id.idNam);
			monthText = dayDialog.findViewById(R.id.idThang);
			dayText = dayDialog.findViewById(R.id.idNgay);
			weekdayText = dayDialog.findViewById(R.id.idThu);
			lunarDayText = dayDialog.findViewById(R.id.idNgayAm);
			lunarMonthText = dayDialog.findViewById(R.id.idThangAm);
			goodBadDayText = dayDialog.findViewById(R.id.idNgayTotXau);
			// Tag fields land as follows: 3 is the year, 2 the month name, 1 the day number, 0 the
			// lunarDayInfo[4] text, 8 the lunarDayInfo[3] text, 4 the lunar day, 5 the lunar
			// month, and 6 and 7 the day and month strings.
			yearText.setText("Năm " + selectedDayParts[3]);
			yearText.setTextSize(yearTextSize);
			dayText.setTextSize(dayTextSize);
			monthText.setText(selectedDayParts[2]);
			monthText.setTextSize(monthTextSize);
			dayText.setText(selectedDayParts[1]);
			dayText.setTextSize(dateTextSize);
			weekdayText.setText(selectedDayParts[0]);
			weekdayText.setTextSize(weekdayTextSize);
			lunarLayout = dayDialog.findViewById(R.id.idLichAm);
			// One LayoutParams of width dialogLayoutWidth is reused for the lunar column and both
			// hour lists.
			LayoutParams lp = new LayoutParams(dialogLayoutWidth, LayoutParams.WRAP_CONTENT);
			lunarLayout.setLayoutParams(lp);
			canChiYearText = dayDialog.findViewById(R.id.idCanNam);
			canChiYearText.setText(selectedDayParts[8]);
			canChiYearText.setTextSize(monthTextSize);
			canChiYearText.setGravity(Gravity.CENTER_HORIZONTAL);
			lunarDayText.setText(selectedDayParts[4]);
			lunarDayText.setGravity(Gravity.CENTER_HORIZONTAL);
			lunarDayText.setTextSize(yearTextSize);
			lunarMonthText.setText("Tháng" + " " + selectedDayParts[5]);
			lunarMonthText.setTextSize(smallTextSize);
			lunarMonthText.setGravity(Gravity.CENTER_HORIZONTAL);
			canChiDayText = dayDialog.findViewById(R.id.idCanChiNgay);
			canChiDayText.setText("Ngày" + " " + selectedDayParts[6]);
			canChiDayText.setTextSize(smallTextSize);
			canChiDayText.setGravity(Gravity.CENTER_HORIZONTAL);
			canChiMonthText = dayDialog.findViewById(R.id.idCanChiThang);
			canChiMonthText.setText(selectedDayParts[7]);
			canChiMonthText.setTextSize(monthTextSize);
			canChiMonthText.setGravity(Gravity.CENTER_HORIZONTAL);

			// As in getView, the second word of each string is the branch key.
			String[] canAtDay = (selectedDayParts[6]).split(" ");
			String[] canAtMonth = (selectedDayParts[7]).split(" ");
			goodHours.setLayoutParams(lp);
			badHours.setLayoutParams(lp);
			goodHours.setTextSize(smallTextSize);
			// Both hour lists are chosen by the day branch alone.
			goodHours.setText("Giờ Hoàng Đạo: \n ( Giờ Tốt )\n" + getGoodHours(canAtDay[1]));
			badHours.setText("Giờ Hắc Đao: \n ( Giờ Xấu )\n"+ getBadHours(canAtDay[1]));
			badHours.setTextSize(smallTextSize);
			// Repeats the getHolidayStatus lookup to set the text and colours. Good checks come
			// first and bad checks after, so a day in both lists shows the bad text; a day in
			// neither keeps the text the layout inflated with.
			String dayBranch = (canAtDay[1]);
			String branchIndexList = getBranchIndexes(canAtMonth[1]);
			String companionIndexList = getCompanionIndexes(canAtMonth[1]);
			String[] branchIndexes = branchIndexList.split(" ");
			String[] companionIndexes = companionIndexList.split(" ");
			Integer Branch1 = Integer.parseInt(branchIndexes[0]);
			Integer Branch2 = Integer.parseInt(branchIndexes[1]);
			Integer Branch3 = Integer.parseInt(branchIndexes[2]);
			Integer Branch4 = Integer.parseInt(branchIndexes[3]);
			Integer Companion1 = Integer.parseInt(companionIndexes[0]);
			Integer Companion2 = Integer.parseInt(companionIndexes[1]);
			Integer Companion3 = Integer.parseInt(companionIndexes[2]);
			Integer Companion4 = Integer.parseInt(companionIndexes[3]);
			if (branchNames[Branch1].startsWith(dayBranch))
			{
				goodBadDayText.setText("Ngày này là \n ngày TỐT");
				goodBadDayText.setBackgroundColor(-1048576);
				goodBadDayText.setTextColor(Color.WHITE);
			}
			if (branchNames[Branch2].startsWith(dayBranch))
			{
				goodBadDayText.setText("Ngày này là \n ngày TỐT");
				goodBadDayText.setBackgroundColor(-1048576);
				goodBadDayText.setTextColor(Color.WHITE);
			}
			if (branchNames[Branch3].startsWith(dayBranch))
			{
				goodBadDayText.setText("Ngày này là \n ngày TỐT");
				goodBadDayText.setBackgroundColor(-1048576);
				goodBadDayText.setTextColor(Color.WHITE);
			}
			if (branchNames[Branch4].startsWith(dayBranch))
			{
				goodBadDayText.setText("Ngày này là \n ngày TỐT");
				goodBadDayText.setBackgroundColor(-1048576);
				goodBadDayText.setTextColor(Color.WHITE);
			}
			if (branchNames[Companion1].startsWith(dayBranch))
			{
				goodBadDayText.setText("Ngày này là \n ngày XẤU");
				goodBadDayText.setBackgroundColor(1431306240);
				goodBadDayText.setTextColor(Color.WHITE);
			}
			if (branchNames[Companion2].startsWith(dayBranch))
			{
				goodBadDayText.setText("Ngày này là \n ngày XẤU");
				goodBadDayText.setBackgroundColor(1431306240);
				goodBadDayText.setTextColor(Color.WHITE);
			}
			if (branchNames[Companion3].startsWith(dayBranch))
			{
				goodBadDayText.setText("Ngày này là \n ngày XẤU");
				goodBadDayText.setBackgroundColor(1431306240);
				goodBadDayText.setTextColor(Color.WHITE);
			}
			if (branchNames[Companion4].startsWith(dayBranch))
			{
				goodBadDayText.setText("Ngày này là \n ngày XẤU");
				goodBadDayText.setBackgroundColor(1431306240);
				goodBadDayText.setTextColor(Color.WHITE);
			}
			goodBadDayText.setTextSize(tinyTextSize);
			goodBadDayText.setGravity(Gravity.CENTER_HORIZONTAL);
			// The same field-9 test that picked the sun tile in getView recolours the dialog text
			// and sets bgchunhat as the chosen-day background.
			if (Integer.parseInt(selectedDayParts[9]) == 1)
			{
				yearText.setTextColor(-4096);
				monthText.setTextColor(-1048576);
				weekdayText.setTextColor(-1048576);
				dayText.setTextColor(-1048576);
				canChiDayText.setTextColor(-1048576);
				canChiMonthText.setTextColor(-1048576);
				canChiYearText.setTextColor(-1048576);
				lunarDayText.setTextColor(-1048576);
				lunarMonthText.setTextColor(-1048576);
				((TextView) dayDialog.findViewById(R.id.textNamLabel)).setTextColor(-1048576);
				selectedDayLayout = dayDialog.findViewById(R.id.idNgayChon);
				Bitmap sundayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bgchunhat);
				BitmapDrawable sundayBackground = new BitmapDrawable(getResources(), sundayBitmap);
				selectedDayLayout.setBackgroundDrawable(sundayBackground);
			}
			goodHours.setGravity(Gravity.CENTER);
			badHours.setGravity(Gravity.CENTER);
			dayDialog.findViewById(R.id.btnGhi).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Uses the calendar insert action with the event item type; title, allDay,
					// beginTime and endTime are the extra keys the calendar app reads.
					// selectedDayParts is read when the button is pressed.
					Intent calIntent = new Intent("android.intent.action.INSERT");
					calIntent.setType("vnd.android.cursor.item/event");
					calIntent.putExtra("title", "Ngày " + selectedDayParts[4] + " tháng " + selectedDayParts[5] + " âm lịch");
					// Field 10 supplies the numeric 1-based month, because field 2 holds only the
					// month name. Like the lunar lookup, it counts from the shown year, so a grey
					// cell's 0 or 13 rolls into the neighbouring year. The event runs from 6:25 to
					// 6:40 local time on that Gregorian day.
					GregorianCalendar beginTime = new GregorianCalendar(currentYear,
							 Integer.parseInt(selectedDayParts[10]) - 1,
							 Integer.parseInt(selectedDayParts[1]), 6, 25);
					GregorianCalendar endTime = new GregorianCalendar(currentYear,
							 Integer.parseInt(selectedDayParts[10]) - 1,
							 Integer.parseInt(selectedDayParts[1]), 6, 40);
					calIntent.putExtra("allDay", false);
					calIntent.putExtra("beginTime", beginTime.getTimeInMillis());
					calIntent.putExtra("endTime", endTime.getTimeInMillis());
					startActivity(calIntent);
				}
			});
			// OK only dismisses the dialog; the next tap builds a new one.
			dayDialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dayDialog.dismiss();
				}
			});
			dayDialog.show();
		}
	}
}
