/*
 * Builds an RGB colour picker dialog from three seek bars, a row of preset swatches and a row of
 * shades running from black through the chosen preset to white. Every swatch stores its colour as
 * decimal text in its own TextView. onClick parses that text and animates the seek bars toward it,
 * and clicking a preset also refills the shade row. Seek bar changes, including the animated ones,
 * repaint hexText with currentColor. Each shade cell has an overlay on top that briefly shows the
 * previous shade and fades out, giving a cross-fade when the shades change.
 */
package app.clock;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import style_7.advancedanalogclock_7.R;

public class ColorPickerDialog implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	public AlertDialog.Builder dialogBuilder;
	public View dialogView;

	public SeekBar seekBarR, seekBarG, seekBarB;
	public TextView hexText;

	/**
	 * Thirteen RGB values without alpha; their count also sets how many swatches and shades exist
	 * and the width of the gradient bitmap.
	 */
	public static final int[] presetColors = {
			0xFF0000, 0xff8000, 0xffff00, 0x80ff00, 0x00ff00, 0x00ff80,
			0x00ffff, 0x0080ff, 0x0000ff, 0x8000ff, 0xff00ff, 0xff0080,
			0x808080 };

	public int currentColor() {
		// Treats each bar's progress as a 0 to 255 channel value, with full alpha.
		return Color.argb(255, seekBarR.getProgress(), seekBarG.getProgress(),
				seekBarB.getProgress());
	}

	public void animateToColor(int color) {
		// Each channel gets its own 500 ms animator from its current progress to the target, and
		// all three start together, so the bars move in parallel.
		ValueAnimator colorAnimation = ValueAnimator.ofInt(seekBarR.getProgress(), Color.red(color));
		colorAnimation.setDuration(500); // milliseconds

		colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				int progress = (Integer) animator.getAnimatedValue();
				seekBarR.setProgress(progress);
			}
		});
		colorAnimation.start();

		colorAnimation = ValueAnimator.ofInt(seekBarG.getProgress(), Color.green(color));
		colorAnimation.setDuration(500); // milliseconds

		colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				int progress = (Integer) animator.getAnimatedValue();
				seekBarG.setProgress(progress);
			}
		});
		colorAnimation.start();


		colorAnimation = ValueAnimator.ofInt(seekBarB.getProgress(), Color.blue(color));
		colorAnimation.setDuration(500); // milliseconds

		colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				int progress = (Integer) animator.getAnimatedValue();
				seekBarB.setProgress(progress);
			}
		});
		colorAnimation.start();

	}

	public ColorPickerDialog(Activity activity, int initColor, String title) {

		dialogBuilder = new AlertDialog.Builder(activity);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.pref_color, null);

		seekBarR = dialogView.findViewById(R.id.seekBarR);
		seekBarG = dialogView.findViewById(R.id.seekBarG);
		seekBarB = dialogView.findViewById(R.id.seekBarB);

		hexText = dialogView.findViewById(R.id.textView);

		animateToColor(initColor);

		seekBarR.setOnSeekBarChangeListener(this);
		seekBarG.setOnSeekBarChangeListener(this);
		seekBarB.setOnSeekBarChangeListener(this);

		DisplayMetrics displayMetrics = dialogView.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// One fifteenth of the shorter screen side, e.g. 72 px on a 1080 by 1920 screen; shade
		// cells use two thirds of it, 48 px.
		int cellSize = Math.min(width, height) / 15;

		LinearLayout preset = dialogView.findViewById(R.id.preset);
		LinearLayout gradient = dialogView.findViewById(R.id.gradient);
		// Cells are given zero width, so weight 1 shares the row equally among them; the 1 px left
		// margin separates them.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		params.setMargins(1, 0, 0, 0);

		for (int i = 0; i < presetColors.length; i++) {
			TextView cell = new TextView(dialogView.getContext());
			cell.setHeight(cellSize);
			cell.setWidth(0);
			// The background gets full alpha, while the text keeps the alpha-free colour and so is
			// drawn transparent; the text only carries the value for onClick.
			cell.setBackgroundColor(0xFF000000 | presetColors[i]);
			cell.setTextColor(presetColors[i]);
			cell.setText("" + presetColors[i]);
			// Preset ids count down from 999 to 987, shades use 1000 plus the index and overlays
			// 2000 plus the index; onClick and fillPresetGradient rely on these ranges.
			cell.setId(1000 - i - 1);
			cell.setOnClickListener(this);

			preset.addView(cell, params);

			FrameLayout frame = new FrameLayout(dialogView.getContext());

			cell = new TextView(dialogView.getContext());
			cell.setHeight(cellSize * 2 / 3);
			cell.setWidth(0);
			cell.setId(i + 1000);
			cell.setOnClickListener(this);

			TextView overlay = new TextView(dialogView.getContext());
			overlay.setHeight(cellSize * 2 / 3);
			overlay.setWidth(0);
			overlay.setId(i + 2000);
			overlay.setVisibility(View.INVISIBLE);

			frame.addView(cell, params1);
			frame.addView(overlay, params1);

			gradient.addView(frame, params);
		}

		fillPresetGradient(dialogView, presetColors[0]);

		dialogBuilder.setView(dialogView).setTitle(title)
				.setCancelable(true)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).create();
	}

	public void onClick(View v) {
		TextView t = (TextView) v;
		// Shade texts hold colours with alpha set, which are negative as ints, e.g. "-16777216"
		// for opaque black; parseInt accepts the sign.
		int color = Integer.parseInt(t.getText().toString());

		animateToColor(color);

		//see if need to change gradient color
		if (t.getId() < 1000) {
			fillPresetGradient(dialogView, color);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		hexText.setBackgroundColor(currentColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void fillPresetGradient(View dialogView, int presetColor) {
		presetColor = 0xFF000000 | presetColor;
		// One pixel per shade: the gradient from black through the preset to white is drawn over a
		// 13 by 1 bitmap, and each pixel j becomes shade j.
		Bitmap bm = Bitmap.createBitmap(presetColors.length, 1, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setShader(new LinearGradient(0, 0, bm.getWidth(), 0,
				new int[]{0xff000000, presetColor, 0xffffffff},
				null, Shader.TileMode.CLAMP));
		c.drawPaint(p);

		for (int j = 0; j < presetColors.length; j++) {
			int nowColor = bm.getPixel(j, 0);

			// For a grey preset, where red, green and blue are equal, the two end shades are set
			// to exact black and white rather than the sampled pixels.
			if ((Color.blue(presetColor) == Color.red(presetColor)) &&
					(Color.blue(presetColor) == Color.green(presetColor))) {
				if (j == 0) {
					 nowColor = 0xff000000;
				} else if (j == presetColors.length - 1) {
					nowColor = 0xffffffff;
				}
			}

			//startColor&endColor
			TextView shade = dialogView.findViewById(1000 + j);
			String startText = shade.getText().toString();
			// On the first fill the shades have no text yet, so the previous colour is taken as 0,
			// fully transparent.
			if (startText.length() == 0) {
				startText = "0";
			}
			int startColor = Integer.parseInt(startText);

			shade.setBackgroundColor(nowColor);
			shade.setTextColor(nowColor);
			shade.setText("" + nowColor);

			//fade==========
			TextView overlay = dialogView.findViewById(2000 + j);
			// The overlay starts with the old shade and fades out over 500 ms, revealing the new
			// colour underneath.
			overlay.setBackgroundColor(startColor);
			Animation fadeOut = new AlphaAnimation(1F, 0F);
			fadeOut.setInterpolator(new LinearInterpolator());
			fadeOut.setDuration(500L);

			ColorSwatchFadeListener fadeListener = new ColorSwatchFadeListener();
			fadeListener.targetView = overlay;
			fadeOut.setAnimationListener(fadeListener);
			overlay.startAnimation(fadeOut);
		}
	}


	/**
	 * Makes its overlay visible only while the fade runs, so the old colour is hidden again once
	 * the shade below has changed.
	 */
	public class ColorSwatchFadeListener implements Animation.AnimationListener {
		public View targetView;
		public void onAnimationEnd(Animation anim) {
			targetView.setVisibility(View.INVISIBLE);
		}

		public void onAnimationRepeat(Animation anim) {

		}

		public void onAnimationStart(Animation anim) {
			targetView.setVisibility(View.VISIBLE);
		}

	}

}
