/*
 * Converts ten raw post-code text files, numbered 0 to 9, into the .dat files that PostCodeManager
 * reads. Each line is rewritten by a fixed series of string replacements and written out in UTF-8.
 */
package pl.norlato.application.address.postCode;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

import pl.norlato.application.address.PostCodeManager;

public class PostCodePreparer {

	/**
	 * Reads "<index>.txtIN" under the resource location and writes the converted lines to
	 * "<index>.dat" beside it in UTF-8, as PostCodeManager reads it, one output line per input
	 * line, each ended with '\n'.
	 */
	protected static void load(int index) throws Exception {

		// Both start as null so the finally block closes only what was actually opened.
		BufferedReader bufferedReader = null;
		BufferedWriter bufferedWriter = null;

		try {
			// Input is read in the platform default charset, while the output below is forced to
			// UTF-8.
			bufferedReader = new BufferedReader(new FileReader("./src/resources/" + PostCodeManager.RESOURCE_LOCATION + "/" + index + ".txtIN"));
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("./src/resources/" + PostCodeManager.RESOURCE_LOCATION + "/" + index + ".dat"), "UTF-8"));

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				String lineOut = convertLine(index, line);
				bufferedWriter.write(lineOut);
				bufferedWriter.write('\n');
			}

		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			// Exceptions from flush or close are printed, not thrown, so they do not replace an
			// exception already leaving the try block.
			if (bufferedWriter != null) {
				try {
					bufferedWriter.flush();
					bufferedWriter.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	/**
	 * Order matters: "(wieś)" goes first so it becomes "[wieś]" rather than "<wieś>", and the
	 * labelled and spaced forms go before the bare "(" rule. For example, "Foo (numery: 1-5)"
	 * becomes "Foo<|1-5)" and then "Foo<|1-5>".
	 */
	private static String convertLine(int index, String line) {

		line = line.replace("(wieś)", "[wieś]");
		line = line.replace('ž','ź');

		line = line.replace(" # ", "#");

		line = line.replace("Ulica: ", "");
		line = line.replace("województwo: ", "");

		line = line.replace(" (numery: ", "<|"); line = line.replace("(numery: ", "<|");
		line = line.replace(" (up: ", "<$"); line = line.replace("(up: ", "<$");

		line = line.replace(" (", "<"); line = line.replace("(", "<");
		line = line.replace(" )", ">"); line = line.replace(")", ">");

		return line;
	}

	/**
	 * Files are processed in order, and an exception stops all later indexes.
	 */
	public static void main(String args[]) throws Exception {

		load(0);
		load(1);
		load(2);
		load(3);
		load(4);
		load(5);
		load(6);
		load(7);
		load(8);
		load(9);
	}
}
