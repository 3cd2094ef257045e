/*
 * Tests that three view holders keep the row they are built with as itemView, and that a null row
 * is refused with IllegalArgumentException.
 */
package kr.co.rennevia.smarthjh.android.stdapp.viewholder;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHolderTest {
    @Test
    public void wrapTheirRows() {
        View row = new View(RuntimeEnvironment.getApplication());
        assertSame(row, new StudySpaceViewHolder(row).itemView);
        assertSame(row, new CommonFooterViewHolder(row).itemView);
        assertSame(row, new SettingDividerViewHolder(row).itemView);
        assertThrows(IllegalArgumentException.class, () -> new StudySpaceViewHolder(null));
    }
}
