package pl.norlato.util;

/**
 * Text conversions of .properties files for ResourceConverter: escaping as java.util.Properties
 * writes it (non-ASCII letters as \\uXXXX), unescaping as Properties reads it, and the texts of a
 * file without their keys, ready for translation.
 */
public class ResourceUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private ResourceUtil() {
	}

	public static String saveConvert(String theString, boolean escapeSpace, boolean escapeUnicode) {
		int len = theString.length();
		StringBuffer outBuffer = new StringBuffer(len * 2);
		for (int x = 0; x < len; x++) {
			char aChar = theString.charAt(x);
			// Chars 62..126 ('>' to '~') need no escaping except the backslash, so this fast path
			// skips the switch for them.
			if ((aChar > 61) && (aChar < 127)) {
				if (aChar == '\\') {
					outBuffer.append('\\');
					outBuffer.append('\\');
					continue;
				}
				outBuffer.append(aChar);
				continue;
			}
			switch (aChar) {
			case ' ':
				// A leading space is always escaped so the loader does not strip it. Inner spaces
				// are escaped only when escapeSpace is set.
				if (x == 0 || escapeSpace)
					outBuffer.append('\\');
				outBuffer.append(' ');
				break;
			case '\t':
				outBuffer.append('\\');
				outBuffer.append('t');
				break;
			case '\n':
				outBuffer.append('\\');
				outBuffer.append('n');
				break;
			case '\r':
				outBuffer.append('\\');
				outBuffer.append('r');
				break;
			case '\f':
				outBuffer.append('\\');
				outBuffer.append('f');
				break;
			case '=':
			case ':':
			case '#':
			case '!':
				outBuffer.append('\\');
				outBuffer.append(aChar);
				break;
			default:
				if (((aChar < 0x0020) || (aChar > 0x007e)) & escapeUnicode) {
					outBuffer.append('\\');
					outBuffer.append('u');
					outBuffer.append(HEX[(aChar >> 12) & 0xF]);
					outBuffer.append(HEX[(aChar >> 8) & 0xF]);
					outBuffer.append(HEX[(aChar >> 4) & 0xF]);
					outBuffer.append(HEX[aChar & 0xF]);
				} else {
					outBuffer.append(aChar);
				}
			}
		}
		return outBuffer.toString();
	}

	public static String loadConvert(char[] in, int off, int len, char[] convtBuf) {
		// convtBuf is reused when it is big enough. The output is never longer than the input,
		// because escapes only shrink.
		if (convtBuf.length < len)
			convtBuf = new char[len];
		char[] out = convtBuf;
		int outLen = 0;
		int end = off + len;
		while (off < end) {
			char aChar = in[off++];
			// A lone trailing backslash is kept as it is. An escape such as \= yields just the
			// char.
			if (aChar == '\\' && off < end) {
				aChar = in[off++];
				if (aChar == 'u' && off + 4 <= end) {
					int value = 0;
					for (int i = 0; i < 4; i++) {
						aChar = in[off++];
						int digit = Character.digit(aChar, 16);
						if (digit < 0)
							throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
						// Four hex digits, highest first. For example, 0,1,0,5 gives 0x0105.
						value = (value << 4) + digit;
					}
					out[outLen++] = (char) value;
				} else {
					if (aChar == 't')
						aChar = '\t';
					else if (aChar == 'r')
						aChar = '\r';
					else if (aChar == 'n')
						aChar = '\n';
					else if (aChar == 'f')
						aChar = '\f';
					out[outLen++] = aChar;
				}
			} else {
				out[outLen++] = aChar;
			}
		}
		return new String(out, 0, outLen);
	}

	/**
	 * Keeps only the texts of a properties file, one a line: comments and blank lines are dropped,
	 * and each line loses its key and the '=' or ':' that ends it.
	 */
	public static String removeKeysToTranslate(String in) {
		StringBuffer sb = new StringBuffer();
		String[] lines = in.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.length() == 0 || line.charAt(0) == '#' || line.charAt(0) == '!')
				continue;
			int sep = -1;
			// A backslash skips the next char, so an escaped '=' or ':' does not end the key.
			// Whitespace is not a separator here.
			for (int j = 0; j < line.length() && sep < 0; j++) {
				char c = line.charAt(j);
				if (c == '\\')
					j++;
				else if (c == '=' || c == ':')
					sep = j;
			}
			// Each kept line gives exactly one output line, empty when there is no separator, so
			// the texts keep the order of the entries.
			sb.append(sep < 0 ? "" : line.substring(sep + 1).trim()).append('\n');
		}
		return sb.toString();
	}
}
