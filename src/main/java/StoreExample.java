import java.awt.Frame;
import java.util.Vector;

/**
 * Example start: shows the products in a "Similar Selections" dialog and orders, for customer 1,
 * each product left selected when the dialog closes.
 */
public class StoreExample {
	public static void main(String[] args) {
		Vector products = DataAccess.FillRecordset();
		Frame frame = new Frame("Classics");
		frame.setSize(600, 400);
		frame.setVisible(true);
		RelatedItemsDialog dialog = new RelatedItemsDialog(frame, products, new boolean[products.size()]);
		dialog.setVisible(true);

		boolean[] selected = dialog.getSelected();
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				Product prod = (Product) products.elementAt(i);
				DataAccess.placeOrder("1", "VISA", "4111111111111111", "10/28", prod.getProdid(), "1", prod.getPrice());
			}
		}
		System.out.println("Total: $" + dialog.getTotal());
		String[][] status = DataAccess.getOrderStatus("1");
		for (int i = 0; i < status.length; i++)
			System.out.println(String.join(" | ", status[i]));
		frame.dispose();
		System.exit(0);
	}
}
