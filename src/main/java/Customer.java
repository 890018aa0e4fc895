/**
 * Holds one customer as five separate string fields (custid, name, street, csz, phone), each null
 * until set. Every getter returns the stored value as it is, and every setter overwrites it with
 * no checks, so null or empty input passes through unchanged.
 */
public class Customer {
	String custid = null;
	String name = null;
	String street = null;
	String csz = null;
	String phone = null;
	
	public String getCustID() {
		return custid;
	}
	
	public String getName() {
		return name;
	}
	
	public String getStreet() {
		return street;
	}
	
	public String getCSZ() {
		return csz;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setCustID(String string) {
		custid = string;
	}
	
	public void setName(String string) {
		name = string;
	}
	
	public void setStreet(String string) {
		street = string;
	}
	
	public void setCSZ(String string) {
		csz = string;
	}
	
	public void setPhone(String string) {
		phone = string;
	}

}
