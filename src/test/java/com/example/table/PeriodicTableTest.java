/*
 * Exercises the periodic table screens: MainPeriodicActivity's element list, its search box and
 * property filters, its more button while scrolling, and the path from an element into
 * ElementInfoActivity and on to IsotopesActivityExperimental. Each test opens the table fresh with
 * openTable, which idles the main looper so the cells are bound. A cell is read as its symbol and
 * the number or property value shown below it. Preferences committed before openTable set the Pro
 * and hide state the activity reads when it starts.
 */
package com.example.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.resolve.photo.ai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTableTest {
    /**
     * Adapter positions start at 0, so position 25 shows Fe with atomic number 26 in the default
     * view.
     */
    private static final int IRON = 25; // place in the table: 2 + 8 + 8 elements before it, then K..Mn

    /**
     * Joins the symbol and the value text with a space. The value shows the atomic number by
     * default and the chosen property under a filter. It works only for positions that have a
     * bound view holder.
     */
    private static String cell(MainPeriodicActivity table, int position) {
        RecyclerView list = table.findViewById(R.id.table_view);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ic_iso_type)).getText()
                + " " + ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_iso_numb)).getText();
    }

    private static MainPeriodicActivity openTable() {
        MainPeriodicActivity table = Robolectric.buildActivity(MainPeriodicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return table;
    }

    @Test
    public void tableShowsEveryElementAndSearchNarrowsIt() {
        MainPeriodicActivity table = openTable();
        RecyclerView list = table.findViewById(R.id.table_view);
        // Unfiltered, the list holds all 118 elements.
        assertEquals(118, list.getAdapter().getItemCount());
        assertEquals("Fe 26", cell(table, IRON));

        ((EditText) table.findViewById(R.id.search_bar)).setText("iron");
        // Idling runs the filtering the text change set off before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Fe 26", cell(table, 0));
    }

    @Test
    public void filtersShowTheChosenProperty() {
        MainPeriodicActivity table = openTable();
        table.findViewById(R.id.filter_atomic_mass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is hydrogen, so the atomic mass filter shows its mass there.
        assertEquals("H 1.008", cell(table, 0));

        // Density goes through DelayedAction, posted after the whole table is shown again.
        table.findViewById(R.id.filter_density).performClick();
        // idle() alone would not run work posted with a delay into the future, while advancing the
        // paused clock by 20 ms does.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals("Fe 7.874", cell(table, IRON));

        // The modulus filters are for Pro only.
        table.findViewById(R.id.filter_all).performClick();
        table.findViewById(R.id.h_young_modulus_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the Pro preference the modulus click leaves the default value, atomic number 26.
        assertEquals("Fe 26", cell(table, IRON));
    }

    @Test
    public void proUsersGetTheModulusFilters() {
        // commit() writes at once, so the value is in place when the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Pro_Preference", Context.MODE_PRIVATE)
                .edit().putInt("Pro_Value", 100).commit();
        MainPeriodicActivity table = openTable();
        table.findViewById(R.id.h_young_modulus_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fe 211.0", cell(table, IRON));
    }

    @Test
    public void moreButtonScrolledBackUpDuringItsFadeStaysShown() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Hide_Preference", Context.MODE_PRIVATE)
                .edit().putInt("Hide_Value", 1).commit();
        MainPeriodicActivity table = openTable();
        View scroll = table.findViewById(R.id.scrollView);
        scroll.scrollTo(0, 100); // down, then at once back up; the frame after a scroll tells the scroll listeners
        // dispatchOnScrollChanged is not public API, so it is called by reflection to deliver the
        // scroll notification a drawn frame would send.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        scroll.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Advancing 500 ms lets any fade started by the downward scroll finish; the button must
        // still be shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.VISIBLE, table.findViewById(R.id.more_btn).getVisibility());
    }

    @Test
    public void elementOpensStepsAndShowsItsIsotopes() {
        MainPeriodicActivity table = openTable();
        RecyclerView list = table.findViewById(R.id.table_view);
        // The click starts ElementInfoActivity, and Robolectric records its intent for the next
        // line.
        list.findViewHolderForAdapterPosition(IRON).itemView.performClick();
        Intent started = shadowOf(table).getNextStartedActivity();
        assertEquals(ElementInfoActivity.class.getName(), started.getComponent().getClassName());

        ElementInfoActivity info = Robolectric.buildActivity(ElementInfoActivity.class, started).setup().get();
        TextView title = info.findViewById(R.id.element_title);
        assertEquals("Iron", title.getText().toString());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.more_properties).getVisibility());
        // Next and previous step by atomic number: Fe to Co, then back twice to Mn.
        info.findViewById(R.id.next_btn).performClick();
        assertEquals("Cobalt", title.getText().toString());
        info.findViewById(R.id.previous_btn).performClick();
        info.findViewById(R.id.previous_btn).performClick();
        assertEquals("Manganese", title.getText().toString());

        info.findViewById(R.id.isotopes_btn).performClick();
        Intent isotopes = shadowOf(info).getNextStartedActivity();
        // Built from the recorded intent, so it opens on Manganese and lists Mn-55 first.
        IsotopesActivityExperimental iso = Robolectric.buildActivity(IsotopesActivityExperimental.class, isotopes).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, iso.findViewById(R.id.slid_panel).getVisibility());
        assertEquals("Isotopes of Manganese", ((TextView) iso.findViewById(R.id.iso_title)).getText().toString());
        assertTrue(((TextView) iso.details.getChildAt(0)).getText().toString().startsWith("Mn-55"));

        // Another element from the list, then a search that finds nothing.
        RecyclerView elements = iso.findViewById(R.id.r_view);
        // Position 1 of the element list is helium, and clicking it retitles the panel with no new
        // activity.
        elements.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Isotopes of Helium", ((TextView) iso.findViewById(R.id.iso_title)).getText().toString());
        ((EditText) iso.findViewById(R.id.search_bar_iso)).setText("xyz");
        assertEquals(View.VISIBLE, iso.findViewById(R.id.empty_search_box_iso).getVisibility());
    }
}
