/*
 * Robolectric tests of PreferenceActivityMy, of each settings screen and of speaking the time.
 * Each screen previews changes on its clock view and writes the default preferences only when ok
 * is pressed. The tests read and set ClockSettings.tts, ClockSettings.ttsEnabled,
 * ApplicationMy.liveWallpaperSupported and WidgetUpdater.settings, which are static and so shared
 * by everything in the process. Timed steps run by moving the main looper's clock with idle.
 */
package style_7.advancedanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.clock.ClockSettings;
import app.clock.ColorPickerDialog;
import app.clock.WidgetUpdater;

/** The settings list, each settings screen, and speaking the time. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	static String spoken() {
		// getLastSpokenText on the shadow of the shared engine is null until something has been
		// spoken.
		return shadowOf(ClockSettings.tts).getLastSpokenText();
	}

	static void idle(int millis) {
		// Moves the main looper's clock by millis and runs whatever falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void settingsListOpensEachScreenAndDropsWhatDoesNotApply() {
		PreferenceActivityMy list = Robolectric.buildActivity(PreferenceActivityMy.class).setup().get();
		// keys and screens are paired by index: clicking entry i must start screens[i].
		String[] keys = {"font", "colors", "show", "rings", "time_to_speech", "upgrade_to_pro"};
		Class<?>[] screens = {SetFont.class, SetColor.class, SetShow.class, SetRing.class, SetTimeToSpeech.class, UpgradeToPRO.class};
		for (int i = 0; i < keys.length; i++) {
			Preference entry = list.findPreference(keys[i]);
			entry.getOnPreferenceClickListener().onPreferenceClick(entry);
			assertEquals(screens[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		}
		// no live wallpapers on this device; not PRO yet
		assertNull(list.findPreference("live_wallpaper"));
		// The ads entry stays for a free user.
		assertTrue(list.findPreference("ads") != null);

		// A second list is built after setting both flags, and there the align_size entry is
		// present and ads is dropped.
		ApplicationMy.liveWallpaperSupported = true;
		ClockSettings.ttsEnabled = true;
		list = Robolectric.buildActivity(PreferenceActivityMy.class).setup().get();
		Preference entry = list.findPreference("align_size");
		entry.getOnPreferenceClickListener().onPreferenceClick(entry);
		assertEquals(SetAlignSize.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertNull(list.findPreference("ads"));
	}

	@Test
	public void alignSizeOpensAtStoredValuesAndSavesOnOk() {
		// commit writes at once, so the screen reads these values when it is built.
		prefs.edit().putInt("size", 50).putInt("dx", 12).putInt("dy", -7).commit();
		SetAlignSize screen = Robolectric.buildActivity(SetAlignSize.class).setup().get();
		SeekBar bar = screen.findViewById(R.id.seekBarSize);
		// A stored size of 50 shows as progress 30, and progress 80 gives size 100, so progress is
		// size minus 20.
		assertEquals(30, bar.getProgress());
		assertEquals(12, screen.clockView.settings.dx);

		bar.setProgress(80);
		assertEquals(100, screen.clockView.settings.size);
		// center_horizontal zeroes only dx. center_vertical runs before dy is set to 9, so 9 is
		// the value ok saves.
		screen.findViewById(R.id.center_horizontal).performClick();
		assertEquals(0, screen.clockView.settings.dx);
		assertEquals(-7, screen.clockView.settings.dy);
		screen.findViewById(R.id.center_vertical).performClick();
		screen.clockView.settings.dy = 9;
		screen.findViewById(R.id.ok).performClick();
		assertEquals(100, prefs.getInt("size", 0));
		assertEquals(0, prefs.getInt("dx", 1));
		assertEquals(9, prefs.getInt("dy", 0));
		// ok both saves the values and closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fontPreviewsAndSavesOnOk() {
		prefs.edit().putInt("font_index", 2).commit();
		SetFont screen = Robolectric.buildActivity(SetFont.class).setup().get();
		RadioGroup rg = screen.findViewById(R.id.rg);
		// The stored index 2 is checked on opening, and checking button 4 previews the new font at
		// once.
		assertTrue(((RadioButton) rg.getChildAt(2)).isChecked());
		((RadioButton) rg.getChildAt(4)).setChecked(true);
		assertEquals(4, screen.clockView.settings.fontIndex);
		// A lastMinute of -1 never matches a real minute, so the preview's face redraws.
		assertEquals(-1, screen.clockView.settings.lastMinute);
		screen.findViewById(R.id.ok).performClick();
		assertEquals(4, prefs.getInt("font_index", 0));
		// Saving also sets the widgets' shared lastMinute to -1, so their faces redraw with the
		// new font.
		assertEquals(-1, WidgetUpdater.settings.lastMinute);
	}

	@Test
	public void colorsTintButtonsPickAndSaveOnOk() {
		SetColor screen = Robolectric.buildActivity(SetColor.class).setup().get();
		Button back = screen.findViewById(R.id.color_back);
		// Each colour button's top drawable is tinted SRC_IN in its colour, and 0xff0080ff is the
		// default background.
		assertEquals(new PorterDuffColorFilter(0xff0080ff, PorterDuff.Mode.SRC_IN), back.getCompoundDrawables()[1].getColorFilter());

		back.performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar red = picker.findViewById(R.id.seekBarR);
		// The idle lets timed updates of the bars run before they are read. Red starts at 0 and is
		// 0xff after the view with id 999 is clicked.
		idle(600);
		assertEquals(0x00, red.getProgress());
		picker.findViewById(999).performClick();
		idle(600);
		assertEquals(0xff, red.getProgress());
		// The positive button sets colorBack and retints the button once the looper has run.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(0xffff0000, screen.clockView.settings.colorBack);
		assertEquals(new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN), back.getCompoundDrawables()[1].getColorFilter());

		RadioGroup rg = screen.findViewById(R.id.rg);
		((RadioButton) rg.getChildAt(1)).setChecked(true);
		assertEquals(0xff404040, screen.clockView.settings.color1);
		((CheckBox) screen.findViewById(R.id.inverse_marked_text)).setChecked(false);
		// lastMinute is set to 5, so reading -1 afterwards shows that ok reset it.
		WidgetUpdater.settings.lastMinute = 5;
		screen.findViewById(R.id.ok).performClick();
		assertEquals(0xffff0000, prefs.getInt("color_back", 0));
		assertEquals(0xff404040, prefs.getInt("color_1", 0));
		// color_2 is saved as 0xfff0f0f0 because palette 1 set it along with color1.
		assertEquals(0xfff0f0f0, prefs.getInt("color_2", 0));
		assertFalse(prefs.getBoolean("inverse_marked_text", true));
		assertEquals(-1, WidgetUpdater.settings.lastMinute);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pickerPresetFillsShadesAndShadeMovesBars() {
		SetColor screen = Robolectric.buildActivity(SetColor.class).setup().get();
		ColorPickerDialog picker = new ColorPickerDialog(screen, Color.BLACK, "t");
		// preset 8 is 0x0000ff: its shades run from black through it (cell 6) to white
		picker.dialogView.findViewById(1000 - 8 - 1).performClick();
		// Shade cells have ids 1000 to 1012, darkest first. Each shows its colour as a signed
		// decimal int, so 0xff0000ff reads as a negative number.
		TextView darkest = picker.dialogView.findViewById(1000), middle = picker.dialogView.findViewById(1006);
		TextView lightest = picker.dialogView.findViewById(1012);
		assertEquals(String.valueOf(0xff0000ff), middle.getText().toString());
		// The ends are near black and near white: the darkest has blue below 0x40 and the lightest
		// has red above 0xc0.
		assertTrue(Color.blue(Integer.parseInt(darkest.getText().toString())) < 0x40);
		assertTrue(Color.red(Integer.parseInt(lightest.getText().toString())) > 0xc0);

		// a shade moves the bars but keeps the shade row; the preview shows the bars' colour
		lightest.performClick();
		idle(600);
		// currentColor follows the bars, so it equals the clicked shade, while the middle cell
		// still holds the preset.
		assertEquals(Integer.parseInt(lightest.getText().toString()), picker.currentColor());
		assertEquals(String.valueOf(0xff0000ff), middle.getText().toString());
		assertEquals(picker.currentColor(), ((android.graphics.drawable.ColorDrawable) picker.hexText.getBackground()).getColor());

		// a grey preset's row ends in pure black and white
		picker.fillPresetGradient(picker.dialogView, 0x808080);
		// For 0x808080 the ends are exactly black and white.
		assertEquals(String.valueOf(0xff000000), darkest.getText().toString());
		assertEquals(String.valueOf(0xffffffff), lightest.getText().toString());
	}

	@Test
	public void showPreviewsAndSavesOnOkLogoOnlyForPro() {
		SetShow screen = Robolectric.buildActivity(SetShow.class).setup().get();
		int[] boxes = {R.id.battery_charge, R.id.month, R.id.date, R.id.day_of_week, R.id.am_pm, R.id.second_hand, R.id.digital_clock};
		// Each toggle flips a default. All boxes start on except am_pm and digital_clock.
		for (int id : boxes) {
			((CheckBox) screen.findViewById(id)).toggle();
		}
		ClockSettings s = screen.clockView.settings;
		assertFalse(s.showBatteryCharge || s.showMonth || s.showDate || s.showDayOfWeek || s.showSecondHand);
		assertTrue(s.showAmPm && s.showDigitalClock);
		// For a free user the logo field is disabled, so ok writes no logo_text.
		assertFalse(screen.findViewById(R.id.logo).isEnabled());
		screen.findViewById(R.id.ok).performClick();
		assertFalse(prefs.getBoolean("show_month", true));
		assertTrue(prefs.getBoolean("show_digital_clock", false));
		assertFalse(prefs.contains("logo_text"));

		// As PRO the logo can be edited and is saved. flip_text_on_bottom starts checked, so one
		// toggle turns it off.
		ClockSettings.ttsEnabled = true;
		screen = Robolectric.buildActivity(SetShow.class).setup().get();
		((EditText) screen.findViewById(R.id.logo)).setText("MINE");
		((CheckBox) screen.findViewById(R.id.flip_text_on_bottom)).toggle();
		assertFalse(screen.clockView.settings.flipTextOnBottom);
		screen.findViewById(R.id.ok).performClick();
		assertEquals("MINE", prefs.getString("logo_text", ""));
		assertFalse(prefs.getBoolean("flip_text_on_bottom", true));
	}

	@Test
	public void ringHeightFollowsTheBarAndIsSavedOnOk() {
		SetRing screen = Robolectric.buildActivity(SetRing.class).setup().get();
		((SeekBar) screen.findViewById(R.id.seek_bar)).setProgress(10);
		// Progress 10 gives 0.12 and index 0 gives 0.07, so each step adds 0.005 and index 6 gives
		// the default 0.10.
		assertEquals(0.12f, screen.clockView.settings.ringHeight, 1e-6);
		screen.findViewById(R.id.ok).performClick();
		// The bar's index is stored, not the height.
		assertEquals(10, prefs.getInt("ring_height_index", 0));
	}

	@Test
	public void timeToSpeechOpensAtStoredChoicesTestsHelpsAndSaves() {
		// 15 shows as spinner item 4, and choosing item 0 later saves 0.
		prefs.edit().putInt("tts_by_interval", 15).putBoolean("tts_double_tap", false).commit();
		SetTimeToSpeech screen = Robolectric.buildActivity(SetTimeToSpeech.class).setup().get();
		Spinner interval = screen.findViewById(R.id.interval);
		assertEquals(4, interval.getSelectedItemPosition());
		assertFalse(((Switch) screen.findViewById(R.id.by_double_tap)).isChecked());

		screen.findViewById(R.id.test).performClick();
		// The test button speaks the current time, which starts with h:mm or hh:mm.
		assertTrue(spoken().matches("\\d{1,2}:\\d\\d.*"));
		screen.findViewById(R.id.help).performClick();
		assertEquals("market://details?id=com.google.android.tts", shadowOf(screen).getNextStartedActivity().getDataString());

		interval.setSelection(0);
		((Switch) screen.findViewById(R.id.by_double_tap)).setChecked(true);
		screen.findViewById(R.id.ok).performClick();
		assertEquals(0, prefs.getInt("tts_by_interval", -1));
		assertTrue(prefs.getBoolean("tts_double_tap", false));
	}

	@Test
	public void doubleTapOnTheClockSpeaksTheTime() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// One click speaks nothing. A second click soon after counts as a double tap, which is on
		// by default, and speaks the time.
		main.clockView.performClick();
		assertNull(spoken());
		main.clockView.performClick();
		assertTrue(spoken().matches("\\d{1,2}:\\d\\d.*"));
	}

	@Test
	public void speakingRules() {
		ClockSettings s = new ClockSettings();
		s.ttsDoubleTap = true;
		s.lastTapMillis = System.currentTimeMillis() - 400;
		// The first call, 400 ms after the recorded tap, speaks nothing, and the second, with
		// ttsDoubleTap off, speaks nothing either.
		s.onDoubleTap(RuntimeEnvironment.getApplication());
		s.ttsDoubleTap = false;
		s.onDoubleTap(RuntimeEnvironment.getApplication());
		assertNull(spoken());

		Calendar time = Calendar.getInstance();
		time.set(Calendar.MINUTE, 31);
		time.set(Calendar.SECOND, 0);
		// Interval 0 at minute 31, interval 15 at minute 31, and minute 30 at second 1 all stay
		// silent. Minute 30, a multiple of 15, at second 0 speaks.
		s.ttsInterval = 0;
		s.speakIfDue(RuntimeEnvironment.getApplication(), time);
		s.ttsInterval = 15;
		s.speakIfDue(RuntimeEnvironment.getApplication(), time);
		time.set(Calendar.MINUTE, 30);
		time.set(Calendar.SECOND, 1);
		s.speakIfDue(RuntimeEnvironment.getApplication(), time);
		assertNull(spoken());
		time.set(Calendar.SECOND, 0);
		s.speakIfDue(RuntimeEnvironment.getApplication(), time);
		assertTrue(spoken() != null);
	}

	@Test
	public void defaultsRingHeightPalettesAndTypefaces() {
		ClockSettings s = new ClockSettings();
		s.loadPreferences(prefs);
		// With nothing stored, these are the values loadPreferences gives.
		assertEquals(0xff0080ff, s.colorBack);
		assertEquals(0xffffffff, s.color1);
		assertEquals(0xff404040, s.color2);
		assertEquals(0xffff0000, s.color3);
		assertEquals(0.10f, s.ringHeight, 1e-6);
		assertTrue(s.showSecondHand && s.inverseMarkedText && s.ttsDoubleTap);
		assertEquals(97, s.size);
		assertEquals(0, s.ttsInterval);

		// A colour stored without alpha, 0x123456, is read with full alpha as 0xff123456.
		prefs.edit().putInt("ring_height_index", 0).putInt("color_1", 0x123456).commit();
		s.loadPreferences(prefs);
		assertEquals(0.07f, s.ringHeight, 1e-6);
		assertEquals(0xff123456, s.color1);

		// applyPalette sets color1 and color2 together, and palette 0 restores the default color1.
		SetColor.applyPalette(1, s);
		assertEquals(0xff404040, s.color1);
		assertEquals(0xfff0f0f0, s.color2);
		SetColor.applyPalette(0, s);
		assertEquals(0xffffffff, s.color1);

		assertEquals(Typeface.SANS_SERIF, SetFont.typefaceForIndex(0));
		assertEquals(Typeface.MONOSPACE, SetFont.typefaceForIndex(4));
		// Index -1, out of range, falls back to MONOSPACE, as index 4 gives.
		assertEquals(Typeface.MONOSPACE, SetFont.typefaceForIndex(-1));
	}
}
