/*
 * Holds one product record as strings plus an optional album icon. DataAccess.FillRecordset fills
 * it field by field from the products table.
 */
import javax.swing.ImageIcon;

public class Product {
	/**
	 * These positions count from 1 in the order of DataAccess.productColumnNames. Each is one
	 * above the array index getRecords uses for the same column, so PRICE 8 is index 7.
	 */
	public static final int COMPOSER_NAME=2;
	public static final int PRODUCT_ID=1;
	public static final int COMPOSITION=3;
	public static final int CONDUCTOR=4;
	public static final int PERFORMER=5;
	public static final int DESCRIPTION=6;
	public static final int IMAGE_NAME=7;
	public static final int PRICE=8;
	
	String prodid = null;
	String composer = null;	
	String composition = null;
	String conductor = null;
	String performer = null;
	String description = null;
	/**
	 * Holds only the image file name. The icon itself lives in albumImage, which getImage and
	 * getAlbumImage both return.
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
		// Every call also prints the ID to standard output.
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

	public ImageIcon getAlbumImage() {
		return albumImage;
	}

	public void setAlbumImage(ImageIcon icon) {
		albumImage = icon;
	}

}
