/*
 * Builds a sample vCard, renders it as a QR code image file and prints that file's path.
 */
package pl.norlato.util;

import java.io.File;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.vcard.VCard;

public class QRCodeExample {

	public static void main(String args[]) {


		VCard johnDoe = new VCard("Jan Przykladowy")
				.setEmail("jan.przykladowy@vendor.example")
				.setAddress("Ulica Przykladowa 1, 00-000 Miasto Polska")
				.setTitle("Pan")
				.setCompany("Example Company")
				.setPhonenumber("+48 000-000-000")
				.setWebsite("www.vendor.example");

		File file = QRCode.from(johnDoe).file();
		System.out.println(file);
		// The empty loop never ends, so the process keeps running until it is killed.
		while (true) {

		}

	}

}
