/*
 * Stores customers, orders and products in one XML file and offers static reads, inserts and
 * deletes over it. Every operation gets a DOM tree from openDocument, which finds the file through
 * getFile, works on that tree, then calls closeDocument to write the whole tree back to the same
 * path. Because of that, even pure reads rewrite the file. A table is the first element with the
 * table's tag name: its children are records, and their children are fields read by position.
 * getRecords underlies most other methods, which turn its rows into arrays, Customer or Product
 * objects, or order-status rows.
 */
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

class DataAccess {
  /**
   * Path of the data file, relative to the working directory. getFile replaces it with the user's
   * choice, and closeDocument writes to whatever it holds at that moment.
   */
  static String xmlFile = "ClassicsData.xml";
  /**
   * Field tags of each table in record order. The column indexes used below follow this order,
   * with the ID field at index 0, which getNextId and clearDatabase read.
   */
  static String[] customerColumnNames = {
  "CUSTID", "NAME", "STREET",      "CITYSTATEZIP",         "PHONE"
  };
  /**
   * getOrderStatus relies on these positions: 1 CUSTID, 2 ORDERDATE, 6 PRODID, 7 QUANTITY, 8 TOTAL
   * and 9 STATUS.
   */
  static String[] orderColumnNames = {
  "ORDERID", "CUSTID", "ORDERDATE", "CARDTYPE", "CARDNUMB", "EXPDATE", "PRODID", "QUANTITY", "TOTAL",      "STATUS"
  };
  static String[] productColumnNames = {
  "PRODID",  "COMPOSER", "COMPOSITION",      "CONDUCTOR", "PERFORMER", "DESCRIPTION", "IMAGE",         "PRICE"
  };

  static File getFile() {
    File f = new File(xmlFile);
    // A dialog is shown only when the path does not exist. The chosen directory and name are
    // joined and kept in xmlFile, so later calls reuse that path without asking again.
    if( !f.exists() ) {
      // FileDialog needs an owner frame, which is disposed once the modal dialog returns.
      Frame frame = new Frame();
      FileDialog dlg = new FileDialog(frame,
              "Please select the XML database");
      dlg.show();
      xmlFile = dlg.getDirectory() + dlg.getFile();
      f = new File(xmlFile);
      frame.dispose();
    }
    return f;
  }

  /**
   * On any failure to configure the factory or parse the file, this prints the stack trace and
   * returns null instead of throwing.
   */
  static Document openDocument() {
    try {
      // Parse the file without resolving external entities
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Also skips loading an external DTD, so a DOCTYPE reference needs no outside file when the
      // data is parsed.
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      return builder.parse(getFile());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Serializes the whole tree with an identity transformer into the file at xmlFile, replacing its
   * contents. Errors are printed and otherwise ignored, so the caller carries on as if the write
   * succeeded.
   */
  static void closeDocument(Document document) {
    try {
      DOMSource source =
            new DOMSource(document);
      File newXML = new File(xmlFile);
      StreamResult result =
            new StreamResult(newXML);
      Transformer xformer =
       TransformerFactory.newInstance().newTransformer();
      xformer.transform(source, result);
    } catch( Exception e ) {
      e.printStackTrace();
    }
  }

  /**
   * Takes the largest numeric value in the first field of every record and adds one. For example,
   * IDs 3, 7 and 5 give 8, and an empty table gives 1. A non-numeric ID makes parseInt throw.
   */
  static int getNextId(String table) {
    String[][] recordset = getRecords(table);
    int mx = 0;

    for(int i=0; i < recordset.length; i++) {
      int value = Integer.parseInt(recordset[i][0]);
      if( value > mx) mx = value;
    }
    return mx + 1;
  }

  /**
   * Reads the maxID attribute of the table element and returns -1 when either the table or the
   * attribute is absent.
   */
  static int getMaxID(String table) {
    Document document = openDocument();

    NodeList nodes = document.
                       getElementsByTagName(table);
    Element root = (Element)nodes.item(0);

    if( root == null ) return -1;

    Attr maxIdAttr = root.getAttributeNode("maxID");

    if( maxIdAttr == null ) return -1;

    int id = Integer.parseInt(maxIdAttr.getValue());
    closeDocument(document);
    return id;
  }

  /**
   * Overwrites an existing maxID attribute. It creates nothing, so a missing table or attribute
   * leaves the file as it is.
   */
  static void setMaxID(String table, int maxId) {
    Document document = openDocument();

    NodeList nodes = document.getElementsByTagName(table);
    Element root = (Element)nodes.item(0);

    if( root == null ) return;

    Attr maxIdAttr = root.getAttributeNode("maxID");

    if( maxIdAttr == null ) return;

    maxIdAttr.setValue(""+maxId);
    closeDocument(document);
    return;
  }

  /**
   * The row count is the table's child count, and the column count comes from the first record.
   * Every child node is taken as a record element, and each field is read by position. Records
   * must therefore be the table's only child nodes, with the same fields in the same order and a
   * text child in each field.
   */
  static String[][] getRecords(String table) {
    Document document = openDocument();

    // Build the records
    NodeList nodes = document.getElementsByTagName(table);

    // The first matching element is the root

    Element root = (Element)nodes.item(0);
    NodeList list = root.getChildNodes();

    // An empty table yields an empty array, so callers count or add its records as for any other.
    if(list.getLength() < 1) return new String[0][0];

    // Get the children of the first record
    nodes = list.item(0).getChildNodes();

    String[][] recordset = new String
      [list.getLength()][nodes.getLength()];

    for (int i = 0; i < recordset.length; i++) {
      // Each child is a record
      nodes = list.item(i).getChildNodes();
      for (int j = 0; j < recordset[i].length;
           j++) {

        // Each field element is expected to hold exactly one Text node as its first child.
        Text textNode =
              (Text)nodes.item(j).getFirstChild();
        recordset[i][j] = textNode.getData();
      }
    }

    closeDocument(document);
    return recordset;
  }

  public static String[][] getOrders() {
    return getRecords("orders");
  }

  public static String[][] getProducts() {
    return getRecords("products");
  }

  /**
   * Finds a product by exact string match on column 0 and returns null when none matches. Each
   * call reads the whole file.
   */
  static String[] getProduct(String prodId) {
    String[][] products = getRecords("products");
    for (int i = 0; i < products.length; i++)
    if( prodId.equals(products[i][0]) )
       return products[i];
    return null;
  }

  /**
   * Returns one seven-slot row per order of the given customer, kept in file order. Each matching
   * order calls getProduct with its PRODID, so the file is read again once per match.
   */
  public static String[][] getOrderStatus(String custid) {
    String[][] orders = getRecords("orders");
    String[] rec;
    Vector data = new Vector();

    for(int i=0; i < orders.length; i++) {
      if( custid.equals(orders[i][1]) ) {
        rec = new String[7];
        String[] prod = getProduct(orders[i][6]);

        rec[0] = orders[i][0]; // OrderID
        rec[1] = orders[i][2]; // Order Date
        rec[2] = orders[i][9]; // Status
        rec[3] = prod[1]; // composer
        rec[4] = prod[2]; // composition
        rec[5] = orders[i][7]; // Qty
        rec[6] = orders[i][8]; // Total

        data.add(rec);
      }
    }
    // Copies the vector into an array sized to the match count, so a customer with no orders
    // yields a zero-length array.
    String[][] status = new String[data.size()][7];
    for(int i=0; i < data.size(); i++)
         status[i] = (String[]) data.get(i);
    return status;
  }

  public static Vector getCustomers(){
    Customer current;
    Vector v = new Vector();
    String[][] recordset;
    try {
      // Any exception ends the loop. Customers read so far are still returned.
      recordset = DataAccess.getRecords("customers");
    // fill vector from the records
      for (int i = 0; i < recordset.length; i++) {
        current = new Customer();
        current.setCustID(recordset[i][0]);
        current.setName(recordset[i][1]);
        current.setStreet(recordset[i][2]);
        current.setCSZ(recordset[i][3]);
        current.setPhone( recordset[i][4]);
        v.addElement(current);
      }
    } catch (Exception e) {
      System.out.println("Error getting CUSTOMERS");
      System.out.println(e.getLocalizedMessage() );
      e.printStackTrace();
    }
    return v;
  }

  /**
   * Uses the same pattern as getCustomers, for the products table. The eight columns map to
   * Product fields in record order, and an exception stops filling but the objects built so far
   * are still returned.
   */
  public static Vector FillRecordset(){
    Product current;
    Vector v = new Vector();
    String recordset[][];
    try {
      recordset = getRecords("products");

      for (int i = 0; i < recordset.length; i++) {
        current = new Product();
        current.setComposer(recordset[i][1]);
        current.setProdid(recordset[i][0]);
        current.setComposition(recordset[i][2]);
        current.setConductor(recordset[i][3]);
        current.setPerformer(recordset[i][4]);
        current.setDescription(recordset[i][5]);
        current.setImageName(recordset[i][6]);
        current.setPrice(recordset[i][7]);
        v.addElement(current);
      }
    } catch (Exception e) {
      System.out.println("Error getting PRODUCTS");
      System.out.println(e.getLocalizedMessage() );
      e.printStackTrace();
    }
    return v;
  }

  /**
   * Deletes every customer and every order whose ID is above 10, keeping IDs 1 through 10. For
   * example, customer IDs 4, 11 and 25 leave only 4. The method returns true in every case.
   */
  public static boolean clearDatabase(
             boolean bCustomers, boolean bOrders) {
    String[][] list;
    if(bCustomers) {
       list = DataAccess.getRecords("customers");
       for (int i = 0; i < list.length; i++) {
       if( Integer.parseInt(list[i][0]) > 10)
        deleteRecord("CUSTID", list[i][0]);
       }
    }
    if(bOrders) {
       list = DataAccess.getRecords("orders");
       for (int i = 0; i < list.length; i++) {
       if( Integer.parseInt(list[i][0]) > 10)
        deleteRecord("ORDERID", list[i][0]);
       }
    }
    return true;
  }

  /**
   * Parses where and compares each field as an integer, so a stored "007" matches "7". Every field
   * with this tag in the document must hold a number. Returns true when at least one record was
   * removed.
   */
  static boolean deleteRecord(String field, String where)  {
    boolean rc = false;
    int id = Integer.parseInt(where);

    Document document = openDocument();

    // Fields are matched by tag name across the whole document, so a tag used in more than one
    // table also matches there. For example, deleting by CUSTID also removes orders with that
    // customer ID, and deleting by PRODID also removes orders for that product.
    // The list is live, so it is walked from its end: a removal shifts only the fields after it.
    NodeList nodeList = document.getElementsByTagName(field);
    for(int i=nodeList.getLength()-1; i >= 0; i--) {
        Node n = nodeList.item(i);
        Text t = (Text)n.getFirstChild();
        if( Integer.parseInt(t.getData()) == id ) {
          // The record element is the parent of the field
          Node r = n.getParentNode();
          // Removes the whole record from its table, not just the matched field.
          r.getParentNode().removeChild(r);
          rc = true;
        }
    }
    closeDocument(document);
    return rc;
  }

  public static boolean deleteCustomer(String custId) {
    return deleteRecord("CUSTID", custId);
  }

  public static boolean deleteOrder(String orderId) {
    return deleteRecord("ORDERID", orderId);
  }

  public static boolean deleteProduct(String prodId) {
    return deleteRecord("PRODID", prodId);
  }

  /**
   * Assigns the next order ID and stamps today's date as day/month/two-digit year. TOTAL is
   * computed as the product's PRICE times quantity, so price 12.5 and quantity 2 give "25.0". The
   * file is read twice before being opened for the insert, and the method returns true once the
   * write is attempted.
   */
  public static boolean placeOrder(
     String custid,
     String cardtype,
     String cardnumber,
     String expirationDate,
     String prodid,
     String quantity,
     String total) {

    int nextId = getNextId("orders");

    SimpleDateFormat formatter =
       new SimpleDateFormat("dd/MM/yy");
    String strDate = formatter.format(new Date());
    // An unknown prodid makes getProduct return null, so the next line throws before anything is
    // written.
    String[] prod = getProduct(prodid);
    String strTotal = Double.toString(
              Double.parseDouble(prod[7]) *  //PRICE
              Double.parseDouble(quantity));

    Document document = openDocument();

    NodeList nodes = document.
                           getElementsByTagName("orders");
    Element elem;

    // Add a record
    Element e;
    e = document.createElement("order");

    // Add each element
    elem = document.createElement("ORDERID");
    elem.appendChild
         (document.createTextNode(""+ nextId));
    e.appendChild(elem);
    // Appending the same record element again only moves it to the end of the same table element.
    // The table therefore still gains just one record.
    nodes.item(0).appendChild(e);

    elem = document.createElement("CUSTID");
    elem.appendChild
         (document.createTextNode(custid));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    elem = document.createElement("ORDERDATE");
    elem.appendChild
         (document.createTextNode(strDate));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    elem = document.createElement("CARDTYPE");
    elem.appendChild
         (document.createTextNode(cardtype));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    elem = document.createElement("CARDNUMB");
    elem.appendChild
         (document.createTextNode(cardnumber));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    elem = document.createElement("EXPDATE");
    elem.appendChild
         (document.createTextNode(expirationDate));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    elem = document.createElement("PRODID");
    elem.appendChild
         (document.createTextNode(prodid));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    elem = document.createElement("QUANTITY");
    elem.appendChild
         (document.createTextNode(quantity));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    elem = document.createElement("TOTAL");
    elem.appendChild
         (document.createTextNode(strTotal));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    elem = document.createElement("STATUS");
    elem.appendChild
         (document.createTextNode("Order Initiated"));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

    closeDocument(document);
    return true;
  }

  /**
   * Adds a customer under the next ID, with the given fields in column order, and attaches the
   * finished record once to the first customers element. Returns the new ID as a string, for
   * example "12" when the highest existing ID was 11.
   */
  public static String makeNewCustomer(String name,
         String street,
         String cityStateZip,
         String phone) {
     int nextId = getNextId("customers");

    Document document = openDocument();

    NodeList nodes = document.
                          getElementsByTagName("customers");
    Element elem, e;

    // Add a record
    e = document.createElement("customer");

    // Add each element
    elem = document.createElement("CUSTID");
    elem.appendChild
        (document.createTextNode(""+ nextId));
    e.appendChild(elem);

    elem = document.createElement("NAME");
    elem.appendChild
         (document.createTextNode(name));
    e.appendChild(elem);

    elem = document.createElement("STREET");
    elem.appendChild
         (document.createTextNode(street));
    e.appendChild(elem);

    elem = document.createElement("CITYSTATEZIP");
    elem.appendChild
         (document.createTextNode(cityStateZip));
    e.appendChild(elem);

    elem = document.createElement("PHONE");
    elem.appendChild
         (document.createTextNode(phone));
    e.appendChild(elem);
    nodes.item(0).appendChild(e);

   closeDocument(document);

    return ""+ nextId;
  }
}
