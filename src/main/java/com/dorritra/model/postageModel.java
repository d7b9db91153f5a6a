/*
 * Carries one shipping-rate entry as four strings: area, two prices and a delivery time.
 * postageAdapter reads them for a row, and the setters store values without checking or converting
 * them.
 */
package com.dorritra.model;

public class postageModel {

	String aging , CkgPrice , YkgPrice , area;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getYkgPrice() {
		return YkgPrice;
	}

	public void setYkgPrice(String ykgPrice) {
		YkgPrice = ykgPrice;
	}

	public String getCkgPrice() {
		return CkgPrice;
	}

	public void setCkgPrice(String ckgPrice) {
		CkgPrice = ckgPrice;
	}

	public String getAging() {
		return aging;
	}

	public void setAging(String aging) {
		this.aging = aging;
	}
	
	
}
