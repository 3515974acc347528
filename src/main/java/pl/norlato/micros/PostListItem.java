/*
 * Mutable holder for one post list entry: room, reservation, names, title, a credit limit and two
 * identifiers. MicrosDialog builds a customer name from it, and PostListItemTableModel shows it as
 * a table row. Every field is a String except creditLimit, which its setter parses from text,
 * makes non-negative and rounds. Fields are package-private, so classes in this package can also
 * set them directly, bypassing that parsing.
 */
package pl.norlato.micros;

import com.cylera.common.number.NumberUtil;
import com.cylera.common.string.StringUtil;

public class PostListItem {

	String roomNumber;
	String reservationID;
	String lastName;
	String firstName;
	String title;
	String noPost;
	Double creditLimit;
	String profileID;
	String hotelID;
	
	public PostListItem() {
		super();
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getReservationID() {
		return reservationID;
	}

	public void setReservationID(String reservationID) {
		this.reservationID = reservationID;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNoPost() {
		return noPost;
	}

	public void setNoPost(String noPost) {
		this.noPost = noPost;
	}

	public Double getCreditLimit() {
		return creditLimit;
	}

	/**
	 * Takes text although the getter returns Double, so parsing happens here.
	 */
	public void setCreditLimit(String creditLimit) {

		// Text that StringUtil.isEmpty reports as empty clears the limit to null; other
		// non-numeric text makes Double.parseDouble throw NumberFormatException.
		if (!StringUtil.isEmpty(creditLimit)) {
			// Accepts a decimal comma; e.g. '-150,50' becomes -150.5, then 150.5 after the sign
			// flip, before NumberUtil.round.
			creditLimit = creditLimit.replace(',', '.');
			this.creditLimit = Double.parseDouble(creditLimit);
			if(this.creditLimit < 0){
				this.creditLimit = this.creditLimit*-1;
			}
			this.creditLimit = NumberUtil.round(this.creditLimit);
		} else {
			this.creditLimit = null;
		}

	}

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getHotelID() {
		return hotelID;
	}

	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}

	public void println() {
		System.out.println("RoomNumber   : " + roomNumber);
		System.out.println("ReservationID: " + reservationID);
		System.out.println("LastName     : " + lastName);
		System.out.println("FirstName    : " + firstName);
		System.out.println("Title        : " + title);
		System.out.println("NoPost       : " + noPost);
		System.out.println("CreditLimit  : " + creditLimit);
		System.out.println("ProfileID    : " + profileID);
		System.out.println("HotelID      : " + hotelID);
	}

	public String toString() {

		// Same labels as println, joined by semicolons on one line.
		return "RoomNumber   : " + roomNumber + ";" + "ReservationID: "
				+ reservationID + ";" + "LastName     : " + lastName + ";"
				+ "FirstName    : " + firstName + ";" + "Title        : "
				+ title + ";" + "NoPost       : " + noPost + ";"
				+ "CreditLimit  : " + creditLimit + ";" + "ProfileID    : "
				+ profileID + ";" + "HotelID      : " + hotelID;
	}

}
