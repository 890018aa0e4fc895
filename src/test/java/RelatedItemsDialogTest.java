/*
 * Tests RelatedItemsDialog with real product data. Each test points DataAccess at a temporary copy
 * of ClassicsData.xml, builds the dialog with five unselected products and opens it on a
 * background thread, so a blocking setVisible does not stall the test. Row presses and button
 * clicks run on the Swing event thread through invokeAndWait. After a click, the test joins the
 * thread, requires the dialog to be hidden, and then checks the selection array and the running
 * total.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RelatedItemsDialogTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Frame frame = new Frame();
  RelatedItemsDialog dialog;
  MyListBox listbox;
  Thread shown;

  @Before public void showDialog() throws Exception {
    File data = new File(tmp.getRoot(), "ClassicsData.xml");
    Files.copy(new File("ClassicsData.xml").toPath(), data.toPath());
    DataAccess.xmlFile = data.getPath();
    frame.setSize(600, 400);
    dialog = new RelatedItemsDialog(frame, DataAccess.FillRecordset(), new boolean[5]);
    shown = new Thread(() -> dialog.setVisible(true));
    shown.start();
    while (!dialog.isShowing()) Thread.sleep(10);
    listbox = (MyListBox) find(dialog.getContentPane(), MyListBox.class, null);
  }

  @After public void closeFrame() {
    frame.dispose();
  }

  /**
   * Depth-first search for the first component of the given type whose label or button text equals
   * text. A null text matches any component, and null comes back if nothing matches.
   */
  Component find(Container parent, Class type, String text) {
    for (Component c : parent.getComponents()) {
      String label = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
      if (type.isInstance(c) && (text == null || text.equals(label))) return c;
      Component found = c instanceof Container ? find((Container) c, type, text) : null;
      if (found != null) return found;
    }
    return null;
  }

  void pressRow(int row) throws Exception {
    int height = listbox.getFontMetrics(listbox.getFont()).getHeight();
    // invokeAndWait returns only after the press is handled, so the assertions that follow see its
    // effect on the selection and total.
    SwingUtilities.invokeAndWait(() -> listbox.dispatchEvent(new MouseEvent(listbox, MouseEvent.MOUSE_PRESSED,
        0, 0, 20, 10 + row * (height + 5) + height / 2, 1, false)));
  }

  void click(String button) throws Exception {
    AbstractButton b = (AbstractButton) find(dialog.getContentPane(), AbstractButton.class, button);
    SwingUtilities.invokeAndWait(() -> b.doClick());
    // Waits at most five seconds for setVisible to return once the button has closed the dialog.
    shown.join(5000);
    assertFalse(dialog.isVisible());
  }

  @Test public void addToOrderKeepsTheSelectionAndTotal() throws Exception {
    // Each item shows two product fields and the dollar price, joined by " : ".
    assertEquals("Beethoven : Symphony No. 9 : $12.99", listbox.fetchItems()[0]);
    pressRow(0);
    pressRow(2);
    // Rows 0 and 2 cost 12.99 and 14.50, so the total label must read $27.49.
    assertNotNull(find(dialog.getContentPane(), JLabel.class, "$27.49"));
    click("Add to Order");
    assertArrayEquals(new boolean[] {true, false, true, false, false}, dialog.getSelected());
    assertEquals(27.49f, dialog.getTotal(), 0.001f);
  }

  @Test public void preselectedItemsAreTotalledAtOpen() {
    RelatedItemsDialog opened = new RelatedItemsDialog(frame, DataAccess.FillRecordset(),
        new boolean[] {true, false, true, false, false});
    // A preselected array is totalled in the constructor, before the dialog is ever shown.
    assertEquals(27.49f, opened.getTotal(), 0.001f);
    assertNotNull(find(opened.getContentPane(), JLabel.class, "$27.49"));
  }

  @Test public void cancelClearsTheSelectionAndTotal() throws Exception {
    pressRow(1);
    // Row 1 is product 2, priced at 9.99.
    assertEquals(9.99f, dialog.getTotal(), 0.001f);
    click("Cancel");
    // Cancel resets every flag to false and the total to zero, even though a row was chosen.
    assertArrayEquals(new boolean[5], dialog.getSelected());
    assertEquals(0f, dialog.getTotal(), 0f);
  }
}
