import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The RelatedItemsDialog is dialog box that displays
 * other items related to the CD already selected by
 * the user.
 */
public class RelatedItemsDialog extends JDialog 
  implements ActionListener, MyListBox.ListBoxSelectionListener
{
  //
  // gets and sets
  //

  public Vector getItems()    { return items; }
  public boolean[] getSelected()   { return selected; }
  public float getTotal()          { return total; }

  //
  // ActionListener interface
  //

  /**
   * Called whenever the user presses the add to order or
   * cancel buttons.
   */
  public void actionPerformed(ActionEvent ev) 
  {
    // The commands compared here are the ones set on the buttons in the constructor, so both must
    // use the same constants.
    if (ev.getActionCommand().equals(ADD_TO_ORDER)) {
      addToOrder();
    }
    else if (ev.getActionCommand().equals(CANCEL_ORDER)) {
      cancelOrder();
    }

    // Both buttons end here; because the dialog is modal, hiding it lets the owner's blocked
    // setVisible(true) call return and read the results.
    setVisible(false);
  }

  //
  // PRIVATE METHODS
  //

  // INITIALIZE DIALOG

  public RelatedItemsDialog(Frame frame, Vector items, boolean[] selected)
  {
    super(frame, OTHERS_TITLE);

    this.items = items;
    this.selected = selected;

    // position dialog on top of owner

    setResizable(true);
    setModal(true);
    setSize(INIT_WIDTH, INIT_HEIGHT);

    // The owner frame must be non-null, since its location and size are read here.
    Point pt = frame.getLocation();
    debug("Owner: location: " + pt);

    Dimension dim = frame.getSize();
    debug("Owner: size: " + dim);
    // Centers the dialog over the owner, e.g. an owner at (100,100) sized 800x600 puts the dialog
    // at (300,250).
    pt.x += ((dim.width / 2) - (INIT_WIDTH / 2));
    pt.y += ((dim.height / 2) - (INIT_HEIGHT / 2));

    // If the centered position would reach past the top or left
    // edge, position the dialog at 0,0 instead.
    if (pt.x <= 0 || pt.y <= 0) {
      // Both coordinates are reset together, even when only one of them is out of range.
      pt.x = 0;
      pt.y = 0;
    }

    setLocation(pt);

    // INITIALIZE SUBPANELS

    JPanel contentPane = new JPanel();
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

    // label at top

    label.setAlignmentX(Component.LEFT_ALIGNMENT);
    contentPane.add(label);
    contentPane.add(Box.createVerticalStrut(10));

    // listbox
    listPane.setVerticalScrollBarPolicy
      (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    listPane.setHorizontalScrollBarPolicy
      (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    listPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    listbox.addSelectionListener(this);
    contentPane.add(listPane);
    contentPane.add(Box.createVerticalStrut(10));

    // totals
    JPanel totalPanel = new JPanel();
    totalPanel.setLayout(new BoxLayout(totalPanel, BoxLayout.X_AXIS));
    totalPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    totalPrefix.setAlignmentX(Component.LEFT_ALIGNMENT);
    totalPanel.add(totalPrefix);
    totalValue.setAlignmentX(Component.LEFT_ALIGNMENT);
    totalPanel.add(totalValue);
    contentPane.add(totalPanel);
    contentPane.add(Box.createVerticalStrut(10));

    // buttons

    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
    btnPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    addToOrder.setAlignmentX(Component.LEFT_ALIGNMENT);
    btnPanel.add(addToOrder);
    btnPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    cancel.setAlignmentX(Component.LEFT_ALIGNMENT);
    cancel.grabFocus();
    btnPanel.add(cancel);
    contentPane.add(btnPanel);

    // complete the container creation
    contentPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    getContentPane().add(contentPane);

    // register for button events
    addToOrder.setActionCommand(ADD_TO_ORDER);
    addToOrder.addActionListener(this);
    cancel.setActionCommand(CANCEL_ORDER);
    cancel.addActionListener(this);

    // fill in the content of the listbox
    // with the passed-in selections

    initListbox(items, selected);
    // total the passed-in selections
    selectionChanged();
  }

  /**
   * Build an array of strings to display as rows
   * of the listbox, and pass it to the listbox
   * for display.
   */
  private void initListbox(Vector items, boolean[] sel)
  {
    // A null item list yields an empty listbox instead of an exception.
    int numElts = (items != null ? items.size() : 0);
    String[] elements = new String[numElts];

    for (int i = 0; i < numElts; i++) {

      // Find the item in the object array.  

      Product prod = (Product) items.elementAt(i);

      // Print "original composer : composition : price"

      String element =
        prod.getComposer() + SEP +
        prod.getComposition() + SEP +
        CURRENCY_SIGN + prod.getPrice();

      elements[i] = element;
      debug("Element: " + element);
    }

    // display the listbox with the passed-in items selected
    listbox.setItems(elements);
    // The passed-in flags are applied after the rows exist, so their positions line up with the
    // rows built above.
    listbox.setSelected(sel);
  }

  /**
   * Keep the items currently selected in the listbox
   * and recompute the total.
   */
  private void addToOrder()
  {
    // selected values must already be valid, since we recompute
    // total and selected every time the user changes listbox
    // item.
    selectionChanged();
  }

  /**
   * Cancel all items that were initially selected.
   * Set dialog invisible, so return value of this
   * method will be a complete, but empty, list.
   */
  private void cancelOrder()
  {
    // disable all initial selections
    for (int i = 0; i < selected.length; i++) {
      selected[i] = false;
    }

    listbox.setSelected(selected);
    total = 0;
  }

  //
  // ListBoxSelectionListener
  //

  /**
   * The user see-saw'd on the list box, which causes a
   * callback here, with the assumption that the caller
   * will query the listbox for its current status
   */
  public void selectionChanged()
  {
    debug("RelatedItemsDialog: selectionChanged");

    // update total based on current listbox state
    total = 0;
    // This replaces the array passed to the constructor with whatever the listbox returns, so
    // callers should read getSelected() after the dialog closes rather than keep their own
    // reference.
    selected = listbox.fetchSelected();

    // A null selection counts as nothing chosen and leaves the total at 0.
    int numElts = (selected != null ? selected.length : 0);

    for (int i = 0; i < numElts; i++) {
      debug("RelatedItemsDialog: selectionChanged: " + i);
      if (selected[i]) {
        total += getPrice(i);
      }
    }

    debug("RelatedItemsDialog: selectionChanged: total: " + total);
    totalValue.setText(CURRENCY_SIGN + floatToDollars(total));
  }

  // Return the price of the element with the given index,
  //  represented as a float.

  private float getPrice(int i)
  {
    // Index i must be valid in items, so the selected array may not be longer than items.
    return Float.valueOf(((Product)items.elementAt(i)).getPrice());
  }


  // Given a float that represents a dollar value, return
  //  a string which prints the value as a dollar amount.

  private String floatToDollars(float moneyValueAsFloat)
  {
    // Convert moneyValueAsFloat to a string.  Trim off the
    // extra digits if necessary.  Add in trailing zeroes if
    // necessary.

    String unformatted = Float.toString(moneyValueAsFloat);
    String written = unformatted;
    int dotPlace  = unformatted.lastIndexOf(".");
    // Truncates rather than rounds, always to two decimals: 12.345f gives "12.34"; 12.5f has its
    // dot at index 2, so trueEnd is 5 against a length of 4 and one zero is appended, giving
    // "12.50".
    int trueEnd = dotPlace + 3;

    if (trueEnd < unformatted.length()) {          // too many digits
      written = unformatted.substring(0, trueEnd);
    }
    else if (trueEnd > unformatted.length()) {    // too few digits
      for (int i = unformatted.length(); i < trueEnd; i++) {
        written = written + "0";
      }
    }

    return written;
  }

  //
  // Debugging stuff.
  //

  private void debug(String s){System.out.println(s);}

  //
  // ATTRIBUTES
  //

  // constants
  private static final String CURRENCY_SIGN = "$";
  private static final String SEP = " : ";
  private static final int INIT_WIDTH  = 400;
  private static final int INIT_HEIGHT = 300;
  private static final String ADD_TO_ORDER   = "AddToOrder";
  private static final String CANCEL_ORDER    = "CancelOrder";
  private static final String OTHERS_TITLE = "Similar Selections";

  // dialog state
  Vector items = null;
  boolean selected[] = null;
  float total = 0F;

  // text
  private JLabel  label = new 
    JLabel("Others that ordered this CD also ordered:");
  private MyListBox listbox = new MyListBox();
  private JScrollPane listPane = new JScrollPane(listbox);
  private JLabel totalPrefix = new JLabel("Total :  ");
  private JLabel totalValue = new JLabel("$0.00");

  // buttons
  private JButton addToOrder = new JButton("Add to Order");
  private JButton cancel  = new JButton("Cancel");
}
