/*
 * Draws a vertical list of strings in a bordered box, shows selected rows in red on yellow, and
 * toggles selection on mouse presses. The items array and its parallel selected flags are shared
 * by paint, mousePressed and fetchSelectedItems. init sets the row count from items and creates
 * flags when none exist; it runs from addNotify and setItems, so no rows appear until one of those
 * is called. A press on a row updates the flags, then notifies every registered
 * ListBoxSelectionListener, then repaints. Its Scrollable methods and a preferred size tall enough
 * for all rows let it sit in a scroll pane.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/** This class implements a list of selectable labels
 */

public class MyListBox extends Component implements MouseListener, Scrollable
{
	private String[] items;
	/**
	 * Number of rows drawn and hit-tested. It stays 0 until init runs.
	 */
	private int length;
	/**
	 * One flag per item, at the same index. init creates this array only when it is null, so a
	 * supplied array must be at least as long as items.
	 */
	private boolean[] selected;
	private boolean bMultiSelect;
	private Vector listeners = new Vector(20);
	private static final int HIGAP=10;
	private static final int ITEMGAP=5;
	private static final int LEFTGAP=10;

	public MyListBox()
	{
		this(null,null);
	}

	public MyListBox(String[] items)
	{
		this(items,null);
	}

	public MyListBox(String[] items, boolean[] selected)
	{
		this.items = items;
		this.selected = selected;
		// Multiple selection is on by default, so each press toggles its row independently of the
		// others.
		bMultiSelect = true;
	   addMouseListener(this);
	}

	public void init()
	{
		length = 0;
		if( items != null ) length = items.length;
		if( selected == null )
		{
			selected = new boolean[length];
			for( int i=0; i<length; i++ )
				selected[i] = false;
		}
	}

	public String getName()
	{
		return "CustomList";
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = getFontMetrics( getFont() );
		Rectangle bounds = getBounds();
		g.clearRect(0, 0, bounds.width, bounds.height);
		g.drawRect(0, 0, bounds.width-2, bounds.height-2);
		int height = fm.getHeight();
		int x = LEFTGAP;
		int y = HIGAP;
		// Each row advances y by ITEMGAP plus the font height. With height 15, the first highlight
		// spans y 15 to 30 with its text baseline at 25, and the second spans 35 to 50 with its
		// baseline at 45. Drawing stops once y passes the bottom edge.
		for( int i=0; i<length && y <=bounds.height; i++, y += ITEMGAP )
		{
			if( selected[i] )
			{
				g.setColor(Color.yellow);
				g.fillRect(x, y+ITEMGAP, bounds.width-2*LEFTGAP, height);
				g.setColor(Color.red);
			}
			else
				g.setColor(Color.black);

			y += height;
			// A null item keeps its row slot and highlight but draws no text.
			if( items[i] != null )
			{
				int l = items[i].length();
				char[] str=new char[l];
				items[i].getChars(0,l,str,0);
				g.drawChars(str, 0, l, x, y);
			}
		}
	}

	/**
	 * Wide enough for the longest row and tall enough for every row, so a scroll pane reaches them all.
	 */
	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics( getFont() );
		int width = 0;
		for( int i=0; i<length; i++ )
			if( items[i] != null )
				width = Math.max(width, fm.stringWidth(items[i]));
		return new Dimension(width + 2*LEFTGAP, 2*HIGAP + length*(fm.getHeight() + ITEMGAP));
	}

	public void addNotify()
	{
		super.addNotify();
		init();
	}

	public String[] fetchItems()
	{
	   return(items);
	}

	public void setItems(String[] items)
	{
		this.items = items;
		init();
	}

	public boolean[] fetchSelected()
	{
	   return(selected);
	}

	public void setSelected(boolean[] selected)
	{
		// Replaces the flags without calling init, so length still follows items.
		this.selected = selected;
	}

	/**
	 * Collects the items whose flags are set, in list order. Flags true, false, true return items
	 * 0 and 2. A null flag array gives an empty result.
	 */
	public String[] fetchSelectedItems()
	{
		int length = selected != null ? selected.length : 0;
		Vector items = new Vector(20);
	    for (int i = 0 ; i < length ; i++)
		{
			if(selected[i])
				items.addElement(this.items[i]);
	    }
	    String[] itemArray = new String[items.size()];
	    for(int i=0; i<itemArray.length; i++){
	      itemArray[i] = (String)items.elementAt(i);
	    }
	    return(itemArray);
	}

	public boolean isMultiSelect()
	{
		return bMultiSelect;
	}

	public void setMultiSelect(boolean bMultiSelect)
	{
		this.bMultiSelect = bMultiSelect;
	}

	public boolean isOpaque()
	{
		return(true);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e){}

	public void mouseReleased(MouseEvent e){}

	public void mousePressed(MouseEvent e)
	{
		FontMetrics fm = getFontMetrics( getFont() );
		Rectangle bounds = getBounds();
		int y = HIGAP;
		y += fm.getHeight();
		int i=0;
		int cursor = e.getY();
		// Counts the rows whose text baseline lies at or above the press. With font height 15 the
		// baselines are 25, 45 and 65, so a press at y 30 passes one baseline and picks row 1.
		for( ; i<length && y <= cursor && y <=bounds.height; i++ )
			y += ITEMGAP + fm.getHeight();

		// A press below the last row changes no flags and notifies no one, but still repaints.
		if( i < length )
		{
			// In single-select mode, a press on a selected row clears it, and a press on any other
			// row clears all flags and selects only that row.
			if( bMultiSelect || selected[i])
				selected[i] = !selected[i];
			else
			{
				for( int i2=0; i2<length; i2++ )
					selected[i2] = false;
				selected[i] = true;
			}
			informSelectionListeners();
		}
		repaint();
	}

  public interface ListBoxSelectionListener{
    public void selectionChanged();
  }

  public void addSelectionListener(ListBoxSelectionListener l){
    listeners.addElement(l);
  }

  /**
   * Listeners are called synchronously, in the order they were added.
   */
  public void informSelectionListeners(){
    ListBoxSelectionListener l;
    int cnt = listeners.size();
    for(int i=0 ; i<cnt ; i++){
      l = (ListBoxSelectionListener)listeners.elementAt(i);
      l.selectionChanged();
    }
  }

  public Dimension getPreferredScrollableViewportSize() {
    return new Dimension(200, 100);
  }

  /**
   * Horizontal steps use the font's point size and vertical steps the line height, falling back to
   * 1 when no font is available.
   */
  public int getScrollableUnitIncrement(Rectangle visibleRect,
                                        int orientation,
                                        int direction) {
    Font font = getFont();
    FontMetrics fontMetrics = getFontMetrics(font);
    if (orientation == SwingConstants.HORIZONTAL) {
      return (font != null) ? (font.getSize()) : 1;
    } else {
      return (fontMetrics != null) ? (fontMetrics.getHeight()) : 1;
    }
  }

  public int getScrollableBlockIncrement(Rectangle visibleRect,
                                         int orientation,
                                         int direction) {
    // A block is ten units, for example ten lines when scrolling vertically.
    return getScrollableUnitIncrement(visibleRect, orientation, direction) * 10;
  }

  /**
   * Returning false keeps the preferred size instead of stretching to the viewport, so the scroll
   * pane shows scroll bars when the content is larger.
   */
  public boolean getScrollableTracksViewportWidth() {
    return false;
  }

  public boolean getScrollableTracksViewportHeight() {
    return false;
  }
}
