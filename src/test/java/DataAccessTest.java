/*
 * Tests DataAccess against a private copy of ClassicsData.xml. Before each test the file is copied
 * into a JUnit temporary folder and DataAccess.xmlFile is pointed at it, so every test starts from
 * the same rows and no write reaches the shared file. The tests read tables as string arrays, add
 * and delete customers, orders and products, and check the id counters, comparing tables by their
 * ids through the ids helper. Some tests edit the XML text on disk between DataAccess calls, so
 * those steps expect the next call to read the file again.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Text;

public class DataAccessTest {
  /**
   * A fresh folder is created before each test and deleted after it.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  File data;

  @Before public void copyDatabase() throws Exception {
    data = new File(tmp.getRoot(), "ClassicsData.xml");
    // The source path is relative, so the tests must run from the directory that holds
    // ClassicsData.xml; the copy fails if it is absent.
    Files.copy(new File("ClassicsData.xml").toPath(), data.toPath());
    // xmlFile is static, so it must be set after the copy and before any DataAccess call in the
    // test.
    DataAccess.xmlFile = data.getPath();
  }

  /**
   * Column 0 of each row is the record id; an empty table gives an empty array.
   */
  static String[] ids(String[][] rows) {
    String[] ids = new String[rows.length];
    for (int i = 0; i < rows.length; i++) ids[i] = rows[i][0];
    return ids;
  }

  @Test public void openDocumentReadsAndCloseDocumentWritesTheChosenFile() {
    assertEquals(data, DataAccess.getFile());
    Document document = DataAccess.openDocument();
    Text name = (Text) document.getElementsByTagName("NAME").item(0).getFirstChild();
    assertEquals("Ann Lee", name.getData());
    name.setData("Ann Park");
    // closeDocument has to save the edited text, because getRecords must then return the changed
    // name.
    DataAccess.closeDocument(document);
    assertEquals("Ann Park", DataAccess.getRecords("customers")[0][1]);
  }

  @Test public void getRecordsReadsTablesAndGetProductFindsById() {
    assertArrayEquals(new String[] {"1", "2", "3", "4"}, ids(DataAccess.getOrders()));
    assertEquals(5, DataAccess.getProducts().length);
    assertArrayEquals(new String[] {"2", "Mozart", "Requiem", "Anna Roth", "Festival Choir and Orchestra",
        "Mozart's last work, completed by Suessmayr", "mozart_requiem.jpg", "9.99"}, DataAccess.getProduct("2"));
    // An unknown id yields null rather than an empty row.
    assertNull(DataAccess.getProduct("99"));
  }

  @Test public void fillRecordsetListsProducts() {
    Vector products = DataAccess.FillRecordset();
    assertEquals(5, products.size());
    // Index 2 holds product id 3, so FillRecordset keeps the stored row order.
    Product bach = (Product) products.get(2);
    assertEquals("3", bach.getProdid());
    assertEquals("Goldberg Variations", bach.getComposition());
    assertEquals("bach_goldberg.jpg", bach.getImageName());
    assertEquals("14.50", bach.getPrice());
  }

  @Test public void getCustomersListsCustomers() {
    Vector customers = DataAccess.getCustomers();
    assertEquals(4, customers.size());
    Customer ben = (Customer) customers.get(1);
    assertEquals("2", ben.getCustID());
    assertEquals("Ben Ortiz", ben.getName());
    assertEquals("48 Elm Avenue", ben.getStreet());
    assertEquals("Denver, CO 80202", ben.getCSZ());
    assertEquals("555-0102", ben.getPhone());
  }

  @Test public void makeNewCustomerReturnsTheNewId() {
    // Customers 1 to 4 already exist, so the new customer gets id 5 and becomes the fifth row.
    assertEquals("5", DataAccess.makeNewCustomer("Cy Park", "3 Pine", "Reno, NV 89501", "555-0199"));
    assertArrayEquals(new String[] {"5", "Cy Park", "3 Pine", "Reno, NV 89501", "555-0199"},
        DataAccess.getRecords("customers")[4]);
  }

  @Test public void placeOrderRecomputesTheTotalFromPriceAndQuantity() throws Exception {
    assertTrue(DataAccess.placeOrder("2", "VISA", "4111111111111111", "10/28", "3", "2", "1.00"));
    String today = new SimpleDateFormat("dd/MM/yy").format(new Date());
    // The passed total 1.00 is ignored: product 3 costs 14.50, and 14.50 × 2 gives the stored
    // total 29.0. The date is today's in dd/MM/yy form.
    assertArrayEquals(new String[] {"5", "2", today, "VISA", "4111111111111111", "10/28", "3", "2", "29.0",
        "Order Initiated"}, DataAccess.getOrders()[4]);
    // Swaps the whole orders element, with its maxID attribute, for an empty one; without DOTALL
    // the dot skips newlines, so this matches only if the tags sit on one line.
    String text = new String(Files.readAllBytes(data.toPath()), "UTF-8").replaceAll("<orders maxID=\"4\">.*</orders>", "<orders/>");
    Files.write(data.toPath(), text.getBytes("UTF-8"));
    assertEquals(0, DataAccess.getOrderStatus("2").length);
    assertTrue(DataAccess.placeOrder("2", "VISA", "4111111111111111", "10/28", "3", "1", "14.50"));
    // With the orders table empty and no maxID, the next order gets id 1.
    assertArrayEquals(new String[] {"1"}, ids(DataAccess.getOrders()));
  }

  @Test public void getOrderStatusListsTheCustomersOrders() {
    String[][] status = DataAccess.getOrderStatus("1");
    assertEquals(2, status.length);
    // A status row joins an order to its product: order id, date, status, two product fields,
    // quantity and total.
    assertArrayEquals(new String[] {"1", "02/12/26", "Shipped", "Beethoven", "Symphony No. 9", "1", "12.99"}, status[0]);
    assertArrayEquals(new String[] {"3", "09/12/26", "Order Initiated", "Vivaldi", "The Four Seasons", "1", "8.75"},
        status[1]);
  }

  @Test public void deleteRemovesEveryRecordWithTheId() {
    String custId = DataAccess.makeNewCustomer("Cy Park", "3 Pine", "Reno, NV 89501", "555-0199");
    DataAccess.placeOrder(custId, "VISA", "4111111111111111", "10/28", "1", "1", "12.99");
    DataAccess.placeOrder(custId, "VISA", "4111111111111111", "10/28", "5", "1", "11.25");
    // Deleting a customer also removes both of that customer's orders, ids 5 and 6.
    assertTrue(DataAccess.deleteCustomer(custId));
    assertArrayEquals(new String[] {"1", "2", "3", "4"}, ids(DataAccess.getRecords("customers")));
    assertArrayEquals(new String[] {"1", "2", "3", "4"}, ids(DataAccess.getOrders()));
    assertTrue(DataAccess.deleteProduct("2"));
    assertArrayEquals(new String[] {"1", "3", "4", "5"}, ids(DataAccess.getProducts()));
    // Order 4 was the only remaining order for product 2, so deleting the product removes it too.
    assertArrayEquals(new String[] {"1", "2", "3"}, ids(DataAccess.getOrders()));
    assertTrue(DataAccess.deleteOrder("2"));
    assertArrayEquals(new String[] {"1", "3"}, ids(DataAccess.getOrders()));
    // The id is already gone, so the second delete reports false.
    assertFalse(DataAccess.deleteOrder("2"));
  }

  @Test public void clearDatabaseRemovesIdsOverTen() throws Exception {
    // Raw text edits renumber customer 4 to 14 and order 4 to 12, so clearDatabase(true, true)
    // finds records above ten to drop and leaves ids 1 to 3.
    String text = new String(Files.readAllBytes(data.toPath()), "UTF-8")
        .replace("<CUSTID>4</CUSTID>", "<CUSTID>14</CUSTID>").replace("<ORDERID>4</ORDERID>", "<ORDERID>12</ORDERID>");
    Files.write(data.toPath(), text.getBytes("UTF-8"));
    assertTrue(DataAccess.clearDatabase(true, true));
    assertArrayEquals(new String[] {"1", "2", "3"}, ids(DataAccess.getRecords("customers")));
    assertArrayEquals(new String[] {"1", "2", "3"}, ids(DataAccess.getOrders()));
  }

  @Test public void nextIdAndMaxId() {
    // Four orders are stored, so the next id is 5.
    assertEquals(5, DataAccess.getNextId("orders"));
    assertEquals(5, DataAccess.getMaxID("products"));
    DataAccess.setMaxID("products", 9);
    assertEquals(9, DataAccess.getMaxID("products"));
    // An unknown table reports -1 instead of throwing.
    assertEquals(-1, DataAccess.getMaxID("suppliers"));
  }
}
