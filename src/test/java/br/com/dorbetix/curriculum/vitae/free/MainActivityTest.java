/*
 * Checks the grid menu screen. It lays out 5 cells, and the cell at position 1 is labelled "Estado
 * Civil" and starts EstadoCivilListActivity when clicked. Its adapter must also relabel a recycled
 * cell for the position the cell is reused at.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.dorbetix.curriculum.vitae.free.activity.EstadoCivilListActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void aGridCellOpensTheListItNames() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets pending layout run before the grid's child views are counted and read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grade = activity.findViewById(R.id.gridView1);
        assertEquals(5, grade.getChildCount());
        TextView rotulo = grade.getChildAt(1).findViewById(R.id.grid_item_label);
        assertEquals("Estado Civil", rotulo.getText().toString());

        grade.performItemClick(grade.getChildAt(1), 1, 0);

        assertEquals(EstadoCivilListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledCellShowsTheLabelOfItsNewPosition() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grade = activity.findViewById(R.id.gridView1);

        // a scrolling grid hands the cell of one position back for another
        View reciclada = grade.getAdapter().getView(2, grade.getChildAt(1), grade);
        assertEquals(MainActivity.MENU_GRID[2], ((TextView) reciclada.findViewById(R.id.grid_item_label)).getText().toString());
    }
}
