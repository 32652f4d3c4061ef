package decoder.errorcorrect;

import com.google.zxing.common.DecoderResult;

/**
 * Turns the corrected data codewords of a MaxiCode symbol into its message. Modes 2 and 3 carry a
 * structured carrier message in the primary codewords (postal code, country, service class) ahead
 * of the secondary message; modes 4 and 5 carry text only.
 */
final class DataDecoder {

	// Function codewords, written into the code set tables as private-use characters.
	private static final char SHIFT_A = '\uE000';
	private static final char SHIFT_B = '\uE001';
	private static final char SHIFT_C = '\uE002';
	private static final char SHIFT_D = '\uE003';
	private static final char SHIFT_E = '\uE004';
	private static final char TWO_SHIFT_A = '\uE005';
	private static final char THREE_SHIFT_A = '\uE006';
	private static final char LATCH_A = '\uE007';
	private static final char LATCH_B = '\uE008';
	private static final char ECI = '\uE009';
	private static final char NS = '\uE00A';
	private static final char PAD = '\uE00B';

	private static final char GS = '\u001D';
	/**
	 * The six codewords that end sets C, D and E: latch A, space, shifts C to E, and latch B.
	 */
	private static final String FUNCTIONS_C_TO_E = "" + LATCH_A + ' ' + SHIFT_C + SHIFT_D + SHIFT_E + LATCH_B;

	/** Code sets A to E, each indexed by codeword value. */
	private static final String[] SETS = {
			"\rABCDEFGHIJKLMNOPQRSTUVWXYZ" + ECI + "\u001C\u001D\u001E" + NS + ' ' + PAD
					+ "\"#$%&'()*+,-./0123456789:" + SHIFT_B + SHIFT_C + SHIFT_D + SHIFT_E + LATCH_B,
			"`abcdefghijklmnopqrstuvwxyz" + ECI + "\u001C\u001D\u001E" + NS + '{' + PAD
					+ "}~\u007F;<=>?[\\]^_ ,./:@!|" + PAD + TWO_SHIFT_A + THREE_SHIFT_A + PAD + SHIFT_A
					+ SHIFT_C + SHIFT_D + SHIFT_E + LATCH_A,
			range(192, 218) + ECI + "\u001C\u001D\u001E" + NS + range(219, 223)
					+ "\u00AA\u00AC\u00B1\u00B2\u00B3\u00B5\u00B9\u00BA\u00BC\u00BD\u00BE" + range(128, 137)
					+ FUNCTIONS_C_TO_E,
			range(224, 250) + ECI + "\u001C\u001D\u001E" + NS + range(251, 255)
					+ "\u00A1\u00A8\u00AB\u00AF\u00B0\u00B4\u00B7\u00B8\u00BB\u00BF" + range(138, 148)
					+ FUNCTIONS_C_TO_E,
			range(0, 26) + ECI + PAD + PAD + '\u001B' + NS + "\u001C\u001D\u001E\u001F\u009F\u00A0\u00A2\u00A3"
					+ "\u00A4\u00A5\u00A6\u00A7\u00A9\u00AD\u00AE\u00B6" + range(149, 158) + FUNCTIONS_C_TO_E,
	};

	private DataDecoder() {
	}

	/**
	 * Both ends are inclusive, so range(192, 218) gives 27 characters.
	 */
	private static String range(int first, int last) {
		StringBuilder chars = new StringBuilder();
		for (int c = first; c <= last; c++) {
			chars.append((char) c);
		}
		return chars.toString();
	}

	static DecoderResult decode(byte[] bytes, int mode) {
		String text;
		if (mode == 2 || mode == 3) {
			String postcode = mode == 2 ? numericPostcode(bytes) : alphanumericPostcode(bytes);
			// The two three-digit fields follow the postcode bits, at bit 40 and bit 50. Values
			// are zero-padded, e.g. 12 becomes "012".
			String carrier = postcode + GS + threeDigits(bits(bytes, 40, 10)) + GS + threeDigits(bits(bytes, 50, 10)) + GS;
			// In these modes, codewords 10 to 93 hold the secondary message.
			String message = message(bytes, 10, 84);
			// A message in the "[)>" RS "01" GS yy format keeps its header ahead of the carrier data.
			int header = "[)>\u001E01\u001D".length() + 2;
			if (message.startsWith("[)>\u001E01\u001D") && message.length() >= header) {
				text = message.substring(0, header) + carrier + message.substring(header);
			} else {
				text = carrier + message;
			}
		} else {
			// Other modes read everything after the mode codeword at index 0.
			text = message(bytes, 1, bytes.length - 1);
		}
		// The mode is stored in the result as text.
		return new DecoderResult(bytes, text, null, String.valueOf(mode));
	}

	/** Reads bits of the primary message, whose bit i is bit i % 6 of codeword i / 6, least significant first. */
	private static int bits(byte[] bytes, int start, int length) {
		int value = 0;
		for (int i = 0; i < length; i++) {
			int bit = start + i;
			// For example, bit 40 is bit 4 of codeword 6.
			value |= ((bytes[bit / 6] >> (bit % 6)) & 1) << i;
		}
		return value;
	}

	private static String threeDigits(int value) {
		return String.format("%03d", value);
	}

	/** Mode 2: a 30-bit number and its digit count in the 6 bits after it. */
	private static String numericPostcode(byte[] bytes) {
		StringBuilder postcode = new StringBuilder(String.valueOf(bits(bytes, 4, 30)));
		// A count of 5 with the number 1234 gives "01234". A count at or below the digit count
		// adds nothing.
		int length = bits(bytes, 34, 6);
		while (postcode.length() < length) {
			postcode.insert(0, '0');
		}
		return postcode.toString();
	}

	/** Mode 3: six code set A characters, the first in the highest bits; trailing padding spaces dropped. */
	private static String alphanumericPostcode(byte[] bytes) {
		StringBuilder postcode = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			// Character i is read from bit 34 - 6i upward, so the first character comes from the
			// highest six bits.
			postcode.append(SETS[0].charAt(bits(bytes, 34 - 6 * i, 6)));
		}
		int end = postcode.length();
		while (end > 0 && postcode.charAt(end - 1) == ' ') {
			end--;
		}
		return postcode.substring(0, end);
	}

	private static String message(byte[] bytes, int start, int length) {
		StringBuilder text = new StringBuilder();
		int set = 0;
		int lockedSet = 0;
		int shift = 0;
		for (int i = start; i < start + length; i++) {
			// Only the low six bits pick the character.
			char c = SETS[set].charAt(bytes[i] & 0x3F);
			switch (c) {
				case LATCH_A:
				case LATCH_B:
					// A latch switches the set until the next latch and cancels any pending shift.
					set = lockedSet = c == LATCH_A ? 0 : 1;
					shift = 0;
					continue;
				case SHIFT_A:
				case SHIFT_B:
				case SHIFT_C:
				case SHIFT_D:
				case SHIFT_E:
					// Shifting to the set in use locks it in.
					if (c - SHIFT_A == set) {
						lockedSet = set;
						shift = 0;
					} else {
						// Takes one following character from the other set, then returns to the
						// locked set.
						set = c - SHIFT_A;
						shift = 1;
					}
					continue;
				case TWO_SHIFT_A:
				case THREE_SHIFT_A:
					set = 0;
					// Takes two or three following characters from set A, then returns to the
					// locked set.
					shift = c == TWO_SHIFT_A ? 2 : 3;
					continue;
				case NS:
					// Nine digits as one 30-bit number in the next five codewords.
					int number = 0;
					// 5 codewords of 6 bits give 30 bits, enough for 999999999. The loop stops
					// early at the end of the message, but the number is still written as nine
					// digits.
					for (int n = 0; n < 5 && i + 1 < start + length; n++) {
						number = (number << 6) | (bytes[++i] & 0x3F);
					}
					text.append(String.format("%09d", number));
					break;
				case ECI:
					// The designator's leading one bits count the codewords that follow its first.
					int first = bytes[i + 1] & 0x3F;
					// Skips the designator's 1 to 4 codewords. The ECI value itself is not kept in
					// the text.
					i += (first & 0x20) == 0 ? 1 : (first & 0x10) == 0 ? 2 : (first & 0x08) == 0 ? 3 : 4;
					break;
				case PAD:
					break;
				default:
					text.append(c);
			}
			// NS, ECI and pad codewords count toward a pending shift just as characters do.
			// Latches and shifts continue before reaching this line.
			if (shift > 0 && --shift == 0) {
				set = lockedSet;
			}
		}
		return text.toString();
	}
}
