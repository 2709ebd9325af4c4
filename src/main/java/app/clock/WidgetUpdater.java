/*
 * Renders each home-screen clock widget into a cached bitmap and pushes it through
 * AppWidgetManager. updateWidgets builds the three click actions once. It reloads settings only
 * when the current minute differs from settings.lastMinute, so a face is redrawn at most once per
 * minute unless that widget's size changes. For each reported id it finds or creates a WidgetState
 * and sizes its bitmap from the widget's dp extent. It then either composes a seconds layer on
 * every call, or pushes the plain face only when it was redrawn. States whose ids are no longer
 * reported are recycled and dropped, and all of this state is static and shared between calls.
 */
package app.clock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;

import app.clock.helper.ActivityHelper;
import style_7.advancedanalogclock_7.Main;
import style_7.advancedanalogclock_7.R;
import style_7.advancedanalogclock_7.Widget;
import style_7.advancedanalogclock_7.WidgetBroadcastReceiver;

public class WidgetUpdater {

    /**
     * Shared drawing settings; lastMinute doubles as the redraw trigger, so SetColor sets it to -1
     * to force a full redraw on the next call.
     */
    public static ClockSettings settings = new ClockSettings();
    /**
     * Provider whose widget ids are queried; the package name is fixed here rather than taken from
     * the context.
     */
    public static ComponentName widgetComponent = new ComponentName("style_7.advancedanalogclock_7", Widget.class.getName());
    /**
     * Click targets indexed by the per-widget "widget_action_" preference: 0 opens Main, 1
     * broadcasts to WidgetBroadcastReceiver, 2 shows the alarm list or reuses slot 0.
     */
    public static PendingIntent[] pendingActions = new PendingIntent[3];

    /**
     * Cache for one widget id. bitmap holds the face; bitmapS holds face plus seconds hand and is
     * drawn through canvas. sizeDp is the size in dp that the bitmap was made for.
     */
    public static class WidgetState {
        public int widgetId;
        /**
         * Mark-and-sweep flag: cleared for every state at the start of each update, set again for
         * each id still reported, and states left false are released at the end.
         */
        public boolean visible;
        public Bitmap bitmap, bitmapS;
        public int sizeDp;
        public Canvas canvas;
    }

    /**
     * One entry per widget id; lookups scan the list and match on widgetId.
     */
    public static ArrayList<WidgetState> widgetStates = new ArrayList<WidgetState>();


    public static void updateWidgets(Context context) {

        // create pending actions if necessary
        if (pendingActions[0] == null) {

            // A null first slot means the array is not built yet; all three slots are filled
            // together, so later calls reuse them.
            pendingActions[0] = PendingIntent.getActivity(context, 0, new Intent(context, Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
            pendingActions[1] = PendingIntent.getBroadcast(context, 0, new Intent(context, WidgetBroadcastReceiver.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);

            // Cleared first so that below KitKat the fallback after the version check fills it.
            pendingActions[2] = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                pendingActions[2] = PendingIntent.getActivity(context, 0, new Intent(AlarmClock.ACTION_SHOW_ALARMS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);

            // Guarantees slot 2 is never null; on older devices it opens Main instead of the
            // alarms.
            if (pendingActions[2] == null)
                pendingActions[2] = pendingActions[0];
        }


        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the minute field is compared, e.g. lastMinute 14 and now 15 sets redraw, while a
        // second call within minute 15 skips reloading and redrawing.
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        boolean redraw = minute != settings.lastMinute;
        if (redraw) {
            settings.loadPreferences(pref);
            // Size is forced to 100 after loading, whatever the stored value; 100 is also what
            // SetAlignSize maps its seek bar maximum to.
            settings.size = 100;
            settings.lastMinute = minute;
        }


        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        int ids[] = wm.getAppWidgetIds(widgetComponent);

        // set all states invisible
        for (int i = 0; i < widgetStates.size(); i++) {
            widgetStates.get(i).visible = false;
        }


        for (int id : ids) {
            WidgetState currentWidgetState = null;
            for (int i = 0; i < widgetStates.size(); i++) {
                if (widgetStates.get(i).widgetId == id) {
                    currentWidgetState = widgetStates.get(i);
                    break;
                }
            }

            if (currentWidgetState == null) {
                currentWidgetState = new WidgetState();
                currentWidgetState.widgetId = id;
                widgetStates.add(currentWidgetState);
            }


            currentWidgetState.visible = true;

            // Falls back to 256 dp before Jelly Bean, on a null options bundle, or when the
            // reported extent is not positive.
            int sizeDp = 256;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Bundle options = wm.getAppWidgetOptions(id);
                if (options != null) {
                    // The smaller of max width and height keeps the square bitmap inside the
                    // widget, e.g. 320 by 180 gives 180; getInt returns 0 for absent keys, which
                    // keeps 256.
                    int size = Math.min(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH), options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
                    if (size > 0) sizeDp = size;
                }
            }


            boolean resized = false;
            // An unchanged dp size keeps the existing bitmap.
            if (currentWidgetState.bitmap == null || currentWidgetState.sizeDp != sizeDp) {
                resized = true;
                // Stored in dp before the conversion below, so the next call compares like with
                // like.
                currentWidgetState.sizeDp = sizeDp;

                if (currentWidgetState.bitmap != null) {
                    // The old bitmap is recycled before it is replaced, to free its pixel memory
                    // at once.
                    currentWidgetState.bitmap.recycle();
                    currentWidgetState.bitmap = null;
                }

                // Rounds dp to the nearest pixel and lowers even sizes by one, e.g. 180 dp at
                // density 2.0 gives 360 and then 359 px; from here sizeDp holds pixels.
                float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());
                sizeDp = (int) (dp + 0.5f);
                if ((sizeDp & 1) == 0) sizeDp--; // make the size odd
                currentWidgetState.bitmap = Bitmap.createBitmap(sizeDp, sizeDp, Bitmap.Config.ARGB_8888);
            }


            // Seconds are a per-widget setting under "show_seconds_<id>", defaulting to off.
            boolean showSeconds = pref.getBoolean("show_seconds_" + id, false);
            if (showSeconds) {
                // bitmapS is rebuilt when missing or when its width no longer matches a resized
                // face, and its canvas is recreated because it draws into that bitmap.
                if (currentWidgetState.bitmapS == null || currentWidgetState.bitmapS.getWidth() != currentWidgetState.bitmap.getWidth()) {
                    if (currentWidgetState.bitmapS != null) {
                        currentWidgetState.bitmapS.recycle();
                        currentWidgetState.bitmapS = null;
                    }

                    currentWidgetState.bitmapS = Bitmap.createBitmap(currentWidgetState.bitmap.getWidth(), currentWidgetState.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    currentWidgetState.canvas = new Canvas(currentWidgetState.bitmapS);
                }
            }


            // draw bitmap
            if (redraw || resized) {
                // drawFace takes its target through settings.faceBitmap, so this must be set
                // first; erasing keeps the previous face from showing through.
                settings.faceBitmap = currentWidgetState.bitmap;
                settings.faceBitmap.eraseColor(Color.TRANSPARENT);
                ActivityHelper.drawFace(context.getApplicationContext(), settings);
            }


            // draw seconds
            if (showSeconds) {
                // draw clock face to secondsBitmap
                currentWidgetState.bitmapS.eraseColor(Color.TRANSPARENT);
                // The cached face is copied under the seconds layer on every call, so the face
                // itself is drawn only when redraw or resized is set.
                currentWidgetState.canvas.drawBitmap(currentWidgetState.bitmap, 0, 0, null);

                // Set again because faceBitmap may still point at another widget's bitmap when
                // this one was not redrawn in this call.
                settings.faceBitmap = currentWidgetState.bitmap;
                ActivityHelper.drawSeconds(currentWidgetState.canvas, settings);

                // update
                RemoteViews views = new RemoteViews("style_7.advancedanalogclock_7", R.layout.widget);
                // With seconds shown, the views are sent on every call whether or not the face
                // changed.
                views.setImageViewBitmap(R.id.dial, currentWidgetState.bitmapS);

                // add action: each update replaces the whole views, so every one carries it
                int action = pref.getInt("widget_action_" + id, 0);
                // The stored action indexes the array directly, so it must be 0, 1 or 2; the
                // listener is set on every update because each update replaces the whole views.
                views.setOnClickPendingIntent(R.id.dial, pendingActions[action]);


                try {
                    // Exceptions are swallowed so that a failure for one widget does not stop the
                    // rest of the loop or the cleanup.
                    wm.updateAppWidget(id, views);
                } catch (Exception ignored) {}
            }
            // don't draw seconds
            else if (redraw || resized) {
                // update
                RemoteViews views = new RemoteViews("style_7.advancedanalogclock_7", R.layout.widget);
                // Without seconds, views are sent only when the face was redrawn, which skips
                // updates within the same minute.
                views.setImageViewBitmap(R.id.dial, currentWidgetState.bitmap);

                // add action
                int action = pref.getInt("widget_action_" + id, 0);
                views.setOnClickPendingIntent(R.id.dial, pendingActions[action]);


                try {
                    wm.updateAppWidget(id, views);
                } catch (Exception ignored) {}
            }


        }


        // remove invisible states
        for (int i = widgetStates.size() - 1; i >= 0; i--) if (!widgetStates.get(i).visible) {

            // The sweep runs from the end so that remove(i) never shifts an entry not yet checked;
            // both bitmaps are recycled before the state is dropped.
            if (widgetStates.get(i).bitmapS != null) {
                widgetStates.get(i).bitmapS.recycle();
                widgetStates.get(i).bitmapS = null;
            }


            if (widgetStates.get(i).bitmap != null) {
                widgetStates.get(i).bitmap.recycle();
                widgetStates.get(i).bitmap = null;
            }


            widgetStates.remove(i);
        }
    }
}
