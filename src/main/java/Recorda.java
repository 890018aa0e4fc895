/*
 * Holds one product-style record as strings plus an album icon, with Product's fields and most of
 * its accessors but none of its column constants.
 */
import javax.swing.ImageIcon;

public class Recorda {

	String prodid = null;
	String composer = null;	
	String composition = null;
	String conductor = null;
	String performer = null;
	String description = null;
	/**
	 * Holds only the image name. Recorda has no setter for albumImage, so getImage returns null
	 * unless that field is assigned directly from within the package.
	 */
	String image = null;
	String price = null;
	
	ImageIcon albumImage = null;
	
	public String getComposer() {
		return composer;
	}
	
	public String getComposition() {
		return composition;
	}
	
	public String getConductor() {
		return conductor;
	}
	
	public String getDescription() {
		return description;
	}
	
	public ImageIcon getImage() {
		return albumImage;
	}
	
	public String getImageName() {
		return image;
	}
	
	public String getPerformer() {
		return performer;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getProdid(){
		// Each call also prints the ID to standard output.
		System.out.println("prodid= " + prodid);
		return prodid;
	}
	
	public void setComposer(String string) {
		composer = string;
	}
	
	public void setComposition(String string) {
		composition = string;
	}
	
	public void setConductor(String string) {
		conductor = string;
	}
	
	public void setDescription(String string) {
		description = string;
	}
	
	public void setImageName(String string) {
		image = string;
	}
	
	public void setPerformer(String string) {
		performer = string;
	}
	
	public void setPrice(String string) {
		price = string;
	}
	
	public void setProdid(String string) {
		prodid = string;
	}
}
