/*
 * Tests MyListBox's click selection, painting and scrolling by sending synthetic mouse presses to
 * a three-row list laid out off screen, with a listener counting the change notifications.
 * pressRow aims at the middle of a row using the geometry the tests assume: a 10-pixel top margin,
 * then rows of font height plus 5 pixels.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JScrollPane;

import org.junit.Before;
import org.junit.Test;

public class MyListBoxTest {
  MyListBox listbox = new MyListBox(new String[] {"Bach", "Mozart", "Vivaldi"});
  int changes = 0;

  @Before public void layOut() {
    listbox.setFont(new Font("Dialog", Font.PLAIN, 12));
    listbox.setSize(200, 200);
    listbox.init();
    listbox.addSelectionListener(() -> changes++);
  }

  void pressRow(int row) {
    int height = listbox.getFontMetrics(listbox.getFont()).getHeight();
    // With a font height of 15, row 1 is hit at y = 10 + 1 × 20 + 7 = 37.
    listbox.dispatchEvent(new MouseEvent(listbox, MouseEvent.MOUSE_PRESSED, 0, 0, 20,
        10 + row * (height + 5) + height / 2, 1, false));
  }

  @Test public void multiSelectTogglesRowsAndPaintsThem() {
    pressRow(0);
    pressRow(2);
    pressRow(1);
    // The second press on row 1 toggles it back off; each of the four presses sends one
    // notification.
    pressRow(1);
    assertArrayEquals(new boolean[] {true, false, true}, listbox.fetchSelected());
    assertArrayEquals(new String[] {"Bach", "Vivaldi"}, listbox.fetchSelectedItems());
    assertEquals(4, changes);
    BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    listbox.paint(image.getGraphics());
    // Point (150, 17) falls in the band of row 0, which is selected, so it must be yellow.
    assertEquals(Color.yellow.getRGB(), image.getRGB(150, 17));
  }

  @Test public void singleSelectKeepsOnlyThePressedRow() {
    listbox.setMultiSelect(false);
    pressRow(0);
    pressRow(2);
    // In single-select mode a press clears the other rows, and pressing the selected row again
    // leaves nothing selected.
    assertArrayEquals(new boolean[] {false, false, true}, listbox.fetchSelected());
    pressRow(2);
    assertArrayEquals(new String[0], listbox.fetchSelectedItems());
  }

  @Test public void aScrollPaneReachesEveryRow() {
    JScrollPane pane = new JScrollPane(listbox);
    pane.setSize(200, 50);
    pane.doLayout();
    pane.getViewport().doLayout();
    int height = listbox.getFontMetrics(listbox.getFont()).getHeight();
    // The list must claim enough height for all three rows so the 50-pixel viewport can scroll to
    // each one; one scroll unit equals one font height.
    assertTrue(listbox.getHeight() >= 10 + 3 * (height + 5));
    assertEquals(height, pane.getVerticalScrollBar().getUnitIncrement(1));
  }

  @Test public void pressBelowTheLastRowChangesNothing() {
    // Row 3 lies past the last item, so the press neither selects a row nor notifies.
    pressRow(3);
    assertArrayEquals(new boolean[] {false, false, false}, listbox.fetchSelected());
    assertEquals(0, changes);
  }
}
