package decoder.errorcorrect;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

/**
 * <p>
 * Reads the codewords of a bit grid, corrects their errors and decodes them.
 * </p>
 */
public final class ErrorCorrectingReader {

	public final ReedSolomonDecoder reedSolomonDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

	// flags: 0 corrects every codeword, 1 and 2 only every second one starting at that offset
	public void correctErrors(byte[] codewords, int start, int count, int ecCodewords, int flags) throws ChecksumException {
		// For flags 1 and 2, count + ecCodewords must be even, or the last selected index lands
		// past the end of correct.
		int wrap = flags == 0 ? 1 : 2;
		// Example: count 84 and ecCodewords 40 give 124 codewords; flags 1 then takes the 62 even
		// positions and flags 2 the 62 odd ones.
		int[] correct = new int[(count + ecCodewords) / wrap];
		for (int i = 0; i < (count + ecCodewords); i++) {
			if (flags == 0 || i % 2 == (flags - 1)) {
				correct[i / wrap] = codewords[i + start] & 0xFF;
			}
		}
		try {
			reedSolomonDecoder.decode(correct, ecCodewords / wrap);
		} catch (ReedSolomonException ex) {
			// A failed correction is reported as a checksum error.
			throw ChecksumException.getChecksumInstance();
		}
		// Only the first count positions are written back; the trailing ecCodewords codewords are
		// read for correction but never copied out.
		for (int i = 0; i < count; i++) {
			if (flags == 0 || i % 2 == (flags - 1)) {
				codewords[i + start] = (byte) correct[i / wrap];
			}
		}
	}

	public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
		BitGridReader parser = new BitGridReader(bits);

		byte[] codewords = parser.readCodewords();

		// This pass must run first because the mode below is read from codewords[0]. It reads
		// codewords[0..19] and writes back codewords[0..9].
		correctErrors(codewords, 0, 10, 10, 0);

		// The mode is the low four bits of the corrected first byte.
		int mode = codewords[0] & 0x0F;
		int ecCodewords;
		byte[] rawBytes;

		switch (mode) {
			case 2:
				// 94 = 10 leading bytes + 84 corrected bytes starting at codewords[20]. Both
				// interleaved halves are corrected separately.
				rawBytes = new byte[94];
				ecCodewords = 40;
				correctErrors(codewords, 20, 84, ecCodewords, 1);
				correctErrors(codewords, 20, 84, ecCodewords, 2);
				break;
			case 3:
				rawBytes = new byte[94];
				ecCodewords = 40;
				correctErrors(codewords, 20, 84, ecCodewords, 1);
				correctErrors(codewords, 20, 84, ecCodewords, 2);
				break;
			case 4:
				rawBytes = new byte[94];
				ecCodewords = 40;
				correctErrors(codewords, 20, 84, ecCodewords, 1);
				correctErrors(codewords, 20, 84, ecCodewords, 2);
				break;
			case 5:
				// 78 = 10 leading bytes + 68 corrected bytes starting at codewords[20].
				rawBytes = new byte[78];
				ecCodewords = 56;
				correctErrors(codewords, 20, 68, ecCodewords, 1);
				correctErrors(codewords, 20, 68, ecCodewords, 2);
				break;
			default:
				throw FormatException.getFormatInstance();
		}

		System.arraycopy(codewords, 0, rawBytes, 0, 10);
		// Bytes codewords[10..19] are skipped, so rawBytes holds codewords[0..9] followed by the
		// corrected run from codewords[20].
		System.arraycopy(codewords, 20, rawBytes, 10, rawBytes.length - 10);

		return DataDecoder.decode(rawBytes, mode);
	}

}
