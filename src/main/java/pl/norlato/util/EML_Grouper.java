/*
 * Scans every entry of a mail folder line by line, treating each as a raw message file. main runs
 * mainOK, which pulls the Return-Path sender and the following Envelope-To recipient from each
 * file, prints them and collects distinct senders for a final listing. mainEmail instead searches
 * each file for a text fragment and hands each matching file to a moveMy.bat script together with
 * a target folder.
 */
package pl.norlato.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EML_Grouper {


	public static void main(String args[]) throws IOException {

		mainOK(args);
	}





	public static void mainEmail(String find, String outName) throws IOException {

		File directory = new File("c:\\Poczta_Vista_ORYG\\Local Folders\\Zaimportowa 4ee\\Elementy wy ff2\\");
		String outDirectoryStr = "c:\\OUTBOX_XP\\";

		Set<String> contacts = new HashSet<String>();

		File[] files = directory.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			System.out.print(file.getName());
			System.out.print(" : ");


			File outToMailDirectory = null;
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				String trim = line.trim();
				// The line is lowercased but find is not, so find only matches when it is given in
				// lower case.
				if(trim.toLowerCase().indexOf(find) < 0){
					continue;
				}

				outToMailDirectory = new File(outDirectoryStr + outName);
				outToMailDirectory.mkdirs();
				// The reader is closed before the script runs, so the file is not held open while
				// it is moved. Because outToMailDirectory is now set, the null check after the
				// loop skips a second close.
				reader.close();

				String command = "moveMy.bat \"" + file.getAbsolutePath() + "\" \"" + outToMailDirectory.getAbsolutePath() + "\"";
				System.out.print(command);
				// The script's exit code is printed but does not change the flow. The break below
				// stops reading after the first matching line.
				Process p = Runtime.getRuntime().exec(command);
				try {
					int result = p.waitFor();
					System.out.println(" - Result : " + result);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
			if (outToMailDirectory == null) {
				System.out.println("\t\t\t\t!!!!!!!!!!! - Nie znaleziono returnPath ");
				reader.close();
			}

		}

		System.out.println("\n\n\n");

		for (Iterator i = contacts.iterator(); i.hasNext();) {
			System.out.println(i.next());

		}
	}












	public static void mainOK(String args[]) throws IOException {

		File directory = new File(System.getProperty("eml.dir", "e:\\Poczta_Vista\\Local Folders\\Inbox\\"));
		String outDirectoryStr = "c:\\OUT_XP\\";

		Set<String> contacts = new HashSet<String>();

		String prefix = "return-path: ";
		int index = prefix.length() + 1;

		String envelopeTo = "envelope-to: ";
		int indexEnvelope = envelopeTo.length();

		File[] files = directory.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			System.out.print(file.getName());
			System.out.print(" : ");



			File outToMailDirectory = null;
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				String trim = line.trim();
				if(trim.toLowerCase().startsWith(prefix)){
					String fromMail = trim.substring(index, trim.length() - 1);
					contacts.add(fromMail);

					System.out.print(fromMail);
					System.out.print(" -> ");
					String toMail = null;

					// This loop continues in the same reader, so Envelope-To is only found if it
					// appears after Return-Path.
					while ((line = reader.readLine()) != null) {
						trim = line.trim();
						if(trim.toLowerCase().startsWith(envelopeTo)){
							toMail = trim.substring(indexEnvelope, trim.length());
							System.out.println(toMail);
							break;
						}

					}
					if(toMail == null){
						System.out.println("\t\t\t\t!!!!!!!!!!! - Nie znaleziono envelope TO                                  -------------------------------------------            -----");
						outToMailDirectory = new File("BAD");
						reader.close();
						break;

					}

					// Set so the check below does not report a missing Return-Path or close the
					// reader a second time.
					outToMailDirectory = new File("OK");
					reader.close();
					break;

				}
			}
			if (outToMailDirectory == null) {
				System.out.println("\t\t\t\t!!!!!!!!!!! - Nie znaleziono returnPath ");
				reader.close();
			}

		}

		System.out.println("\n\n\n");

		for (Iterator i = contacts.iterator(); i.hasNext();) {
			System.out.println(i.next());

		}
	}


}
