package qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import app.barcode.maxicode.MaxiCodeReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import decoder.errorcorrect.BitGridReader;
import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.graphics.Hexagon;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class BarcodeReadersTest {
    private static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    private static BinaryBitmap bitmap(BitMatrix matrix, int margin) {
        int width = matrix.getWidth() + 2 * margin;
        int height = matrix.getHeight() + 2 * margin;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean black = x >= margin && y >= margin && x < width - margin && y < height - margin
                        && matrix.get(x - margin, y - margin);
                pixels[y * width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    /** Draws the encoder's hexagons as 10 x 10 px modules, odd rows shifted by half a module. */
    static boolean[][] modules(MaxiCode symbol) {
        boolean[][] grid = new boolean[33][30];
        for (Hexagon hexagon : symbol.getHexagons()) {
            int row = (int) Math.round((hexagon.centreY - 1.43) / 2.135);
            grid[row][(int) Math.round((hexagon.centreX - 1.23 - (row & 1) * 1.23) / 2.46)] = true;
        }
        return grid;
    }

    static BinaryBitmap draw(boolean[][] grid) {
        BitMatrix matrix = new BitMatrix(300, 330);
        for (int row = 0; row < 33; row++) {
            for (int col = 0; col < 30; col++) {
                if (grid[row][col]) {
                    matrix.setRegion(col * 10 + (row & 1) * 5, row * 10, 10, 10);
                }
            }
        }
        return bitmap(matrix, 0);
    }

    static MaxiCode maxiCode(int mode, String primary, String content) {
        MaxiCode symbol = new MaxiCode();
        symbol.setMode(mode);
        if (primary != null) {
            symbol.setPrimary(primary);
        }
        symbol.setContent(content);
        return symbol;
    }

    private static void assertNotFound(Reader reader, BinaryBitmap image, Map<DecodeHintType, ?> hints) throws Exception {
        try {
            reader.decode(image, hints);
            fail("no code to find");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void qrCodeReaderReadsPureAndDetectedCodes() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("hello, reader", BarcodeFormat.QR_CODE, 120, 120,
                Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, "H"));
        QrCodeReader reader = new QrCodeReader();

        Result pure = reader.decode(bitmap(code, 0), PURE);
        assertEquals("hello, reader", pure.getText());
        assertEquals(0, pure.getResultPoints().length);
        assertEquals("H", pure.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        assertNotNull(pure.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS));

        Result found = reader.decode(bitmap(code, 60));
        assertEquals("hello, reader", found.getText());
        assertEquals(true, found.getResultPoints().length >= 3);

        assertNotFound(reader, bitmap(new BitMatrix(100, 100), 0), PURE);
        assertNotFound(reader, bitmap(new BitMatrix(100, 100), 0), null);
    }

    @Test
    public void maxiCodeReaderReadsEachModeAndNeedsThePureHint() throws Exception {
        MaxiCodeReader reader = new MaxiCodeReader();
        Result text = reader.decode(draw(modules(maxiCode(4, null, "Hello MaxiCode 123"))), PURE);
        assertEquals("Hello MaxiCode 123", text.getText());
        assertEquals("4", text.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));

        Result numeric = reader.decode(draw(modules(maxiCode(2, "152382802840001", "Parcel 7"))), PURE);
        assertEquals("152382802\u001D840\u001D001\u001DParcel 7", numeric.getText());
        assertEquals("2", numeric.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        String header = "[)>\u001E01\u001D96";
        Result alphanumeric = reader.decode(draw(modules(maxiCode(3, "B1050    056999", header + "Box"))), PURE);
        assertEquals(header + "B1050\u001D056\u001D999\u001DBox", alphanumeric.getText());

        assertNotFound(reader, draw(modules(maxiCode(4, null, "x"))), null);
    }

    @Test
    public void maxiCodeDecodesEveryCodeSet() throws Exception {
        String[] messages = {"lower case, Mixed; {braces} [x] @home! a|b ~_^",
                "\u00C0\u00C9\u00DF\u00AA\u00BD\u0080 \u00E0\u00E9\u00FF\u00A1\u00BF\u008A",
                "\u0001\u0002\u001B\u00A2\u00A3\u00A9\u00AE\u0095 tab\tend",
                "Order 123456789012345678 ok"};
        for (String message : messages) {
            assertEquals(message, new MaxiCodeReader().decode(draw(modules(maxiCode(4, null, message))), PURE).getText());
        }
    }

    @Test
    public void maxiCodeCorrectsFewDamagedModulesAndRefusesMany() throws Exception {
        boolean[][] grid = modules(maxiCode(4, null, "Damage tolerant text"));
        int flipped = 0;
        for (int i = 0; i < 990 && flipped < 60; i++) {
            int module = BitGridReader.MODULE_NUMBERS[i] - 1;
            // Damage the first bit of a few codewords in each part of the symbol.
            if (module >= 0 && module % 6 == 0 && (module / 6) % 9 == 0) {
                grid[i / 30][i % 30] ^= true;
                flipped++;
            }
        }
        assertEquals("Damage tolerant text", new MaxiCodeReader().decode(draw(grid), PURE).getText());

        for (int i = 0; i < 990; i++) {
            if (BitGridReader.MODULE_NUMBERS[i] > 0 && BitGridReader.MODULE_NUMBERS[i] <= 120 && i % 2 == 0) {
                grid[i / 30][i % 30] ^= true;
            }
        }
        try {
            new MaxiCodeReader().decode(draw(grid), PURE);
            fail("too many errors to correct");
        } catch (ChecksumException expected) {
        }
    }
}
