/*
 * Color settings screen. Four buttons open a ColorPickerDialog for the background or colors 1 to
 * 3; colors 1 and 2 open only when ClockSettings.ttsEnabled is true, otherwise UpgradeToPRO
 * starts. Accepted colors, the inverse checkbox and the palette radio group change
 * clockView.settings live, each between captureBackground and fadeOutAnimation, and the buttons
 * are retinted to match. OK commits all five values, sets WidgetUpdater's lastMinute to -1 so
 * widgets redraw on their next update, and finishes.
 */
package style_7.advancedanalogclock_7;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import app.clock.helper.ActivityHelper;
import app.clock.ClockActivity;
import app.clock.ClockSettings;
import app.clock.ColorPickerDialog;
import app.clock.WidgetUpdater;

public class SetColor extends ClockActivity {


    /**
     * Index 0 gives white on dark gray; any other index, including -1 when no radio button is
     * found, gives dark gray on near-white. Only color1 and color2 change.
     */
    public static void applyPalette(int palette, ClockSettings s) {

        switch (palette) {

            case 0:

                s.color1 = 0xffffffff;
                s.color2 = 0xff404040;
                break;


            default:

                s.color1 = 0xff404040;
                s.color2 = 0xfff0f0f0;
                break;
        }
    }


    public void tintButton(int buttonId, int color) {

        // OR-ing in 0xff000000 forces full alpha, e.g. 0x00ff0000 tints as opaque red; SRC_IN
        // keeps each drawable's shape, and null sides are skipped.
        for (Drawable d : ((Button) findViewById(buttonId)).getCompoundDrawables())
            if (d != null)
                d.setColorFilter(new PorterDuffColorFilter(0xff000000 | color, PorterDuff.Mode.SRC_IN));
    }


    /**
     * Runs at creation and after every accepted color, so the buttons always match the current
     * settings.
     */
    public void refreshColorButtons() {

        tintButton(R.id.color_back, clockView.settings.colorBack);
        tintButton(R.id.color_1, clockView.settings.color1);
        tintButton(R.id.color_2, clockView.settings.color2);
        tintButton(R.id.color_3, clockView.settings.color3);
    }


    public void onClick(View view) {

        Intent intent;

        switch (view.getId()) {


            case R.id.color_back: {

                // The dialog is final so that the OK listener can read its currentColor();
                // dismissing without OK leaves the setting unchanged.
                final ColorPickerDialog dialog = new ColorPickerDialog(this, clockView.settings.colorBack, getString(R.string.color_back));
                dialog.dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The same order is used in every handler: capture the background, change
                        // the setting, retint, then animate.
                        captureBackground();
                        clockView.settings.colorBack = dialog.currentColor();
                        refreshColorButtons();
                        fadeOutAnimation();
                    }
                });
                dialog.dialogBuilder.show();
                break;
            }


            case R.id.color_1:

                // Colors 1 and 2 are gated on the flag; the background and color 3 are not.
                if (ClockSettings.ttsEnabled) {

                    final ColorPickerDialog dialog = new ColorPickerDialog(this, clockView.settings.color1, "1");
                    dialog.dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogInterface, int i) {

                            captureBackground();
                            clockView.settings.color1 = dialog.currentColor();
                            refreshColorButtons();
                            fadeOutAnimation();
                        }
                    });
                    dialog.dialogBuilder.show();
                } else {

                    intent = new Intent(this, UpgradeToPRO.class);
                    startActivity(intent);
                }
                break;


            case R.id.color_2:

                if (ClockSettings.ttsEnabled) {

                    final ColorPickerDialog dialog = new ColorPickerDialog(this, clockView.settings.color2, "2");
                    dialog.dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogInterface, int i) {

                            captureBackground();
                            clockView.settings.color2 = dialog.currentColor();
                            refreshColorButtons();
                            fadeOutAnimation();
                        }
                    });
                    dialog.dialogBuilder.show();
                } else {

                    intent = new Intent(this, UpgradeToPRO.class);
                    startActivity(intent);
                }
                break;


            case R.id.color_3: {

                final ColorPickerDialog dialog = new ColorPickerDialog(this, clockView.settings.color3, "3");
                dialog.dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int i) {

                        captureBackground();
                        clockView.settings.color3 = dialog.currentColor();
                        refreshColorButtons();
                        fadeOutAnimation();
                    }
                });
                dialog.dialogBuilder.show();
                break;
            }


            case R.id.ok:

                SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                ed.putInt("color_1", clockView.settings.color1);
                ed.putInt("color_2", clockView.settings.color2);
                ed.putInt("color_3", clockView.settings.color3);
                ed.putInt("color_back", clockView.settings.colorBack);
                ed.putBoolean("inverse_marked_text", clockView.settings.inverseMarkedText);
                // commit writes synchronously, unlike the apply used in SetAlignSize.
                ed.commit();
                // -1 never equals a real minute from 0 to 59, so the next updateWidgets reloads
                // preferences and redraws every widget face.
                WidgetUpdater.settings.lastMinute = -1;

                ActivityHelper.maybeShowInterstitial();
                finish();
                break;
        }
    }


    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.set_color);
        super.onCreate(savedInstanceState);

        // Buttons are tinted from the settings loaded by ClockActivity's onCreate.
        refreshColorButtons();

        CheckBox cbInverseMarkedText = findViewById(R.id.inverse_marked_text);
        // The box is checked before its listener is attached, so the initial state does not
        // trigger a capture and fade.
        cbInverseMarkedText.setChecked(clockView.settings.inverseMarkedText);
        cbInverseMarkedText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                captureBackground();
                clockView.settings.inverseMarkedText = isChecked;
                fadeOutAnimation();
            }
        });

        ((RadioGroup) findViewById(R.id.rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int index) {

                captureBackground();
                // The listener receives a view id, which is turned into a position in the group
                // for applyPalette.
                applyPalette(group.indexOfChild(group.findViewById(index)), clockView.settings);
                fadeOutAnimation();
            }
        });
    }
}
