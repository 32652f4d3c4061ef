/*
 * ZXing reader for MaxiCode that handles only pure barcodes. It crops the black matrix to its
 * enclosing rectangle, resamples that into a 30 by 33 module grid, and hands the grid to an
 * error-correcting decoder. The decoded text and raw bytes become a Result with no points, and the
 * error-correction level is added as metadata when the decoder reports one.
 */
package app.barcode.maxicode;

import decoder.errorcorrect.ErrorCorrectingReader;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

public final class MaxiCodeReader implements Reader {
    /**
     * Shared empty array, since no symbol positions are located in pure mode.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final ErrorCorrectingReader decoder = new ErrorCorrectingReader();

    /**
     * Nothing to clear, because the reader keeps no per-image state.
     */
    @Override
    public void reset() {
    }

    // Samples the 30x33 module grid; odd rows are shifted by half a module.
    public static BitMatrix extractMatrix(BitMatrix image) throws NotFoundException {
        // Null when the image has no black pixels, which ends in NotFoundException below.
        int[] rectangle = image.getEnclosingRectangle();
        if (rectangle != null) {
            int left = rectangle[0];
            int top = rectangle[1];
            int width = rectangle[2];
            int height = rectangle[3];
            BitMatrix bits = new BitMatrix(30, 33);
            for (int y = 0; y < 33; y++) {
                // Each module is sampled at its centre. Example: with height 330 and top 20, row 0
                // reads y (0+165)/33+20 = 25 and row 1 reads y 35. With width 300 and left 10,
                // column 0 reads x 15 on even rows and (0+150+150)/30+10 = 20 on odd rows.
                int imageY = (((y * height) + (height / 2)) / 33) + top;
                for (int x = 0; x < 30; x++) {
                    if (image.get(((((x * width) + (width / 2)) + (((y & 1) * width) / 2)) / 30) + left, imageY)) {
                        bits.set(x, y);
                    }
                }
            }
            return bits;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        // Without the PURE_BARCODE hint the reader does not search for a symbol and reports not
        // found.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.getNotFoundInstance();
        }
        DecoderResult decoderResult = this.decoder.decode(extractMatrix(image.getBlackMatrix()), hints);
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }
}
